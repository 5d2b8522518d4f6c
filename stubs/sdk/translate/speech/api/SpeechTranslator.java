// Stand-in for the speech translation SDK (a microphone and a cloud service, not rebuilt). What the
// microphone hears is given by hear(); stop() hands it on translated as "[to] text", as the API stand-in does.
package sdk.translate.speech.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sdk.translate.speech.api.model.TranslateResult;

public class SpeechTranslator {
    private static String heard;
    private TranslateListener listener;
    private String from;
    private String to;

    public SpeechTranslator(Context context, TranslatorConfig config) {
    }

    // What the microphone hears during the next recording
    public static void hear(String text) {
        heard = text;
    }

    public void setListener(TranslateListener listener) {
        this.listener = listener;
    }

    public void start(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void stop() {
        if (from == null) {
            return;
        }
        TranslateResult result = heard == null
                ? new TranslateResult(1, "未听到语音", from, null, null)
                : new TranslateResult(0, null, from, heard, "[" + to + "] " + heard);
        heard = null;
        from = null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(0, result));
    }
}
