// Stand-in for the speech translation SDK (a microphone and a cloud service, not rebuilt): its result listener.
package sdk.translate.speech.api;

import sdk.translate.speech.api.model.TranslateResult;

public interface TranslateListener {
    void onResult(int state, TranslateResult result);
}
