/*
 * Logs a failure message as a warning under the TranslateService tag.
 */
package com.raldevo.tras.mst.util.translate;

import android.util.Log;

public final class TranslateCallbackHelper {

    // The failure handling that callbacks share
    public static void onFailure(OcrCallback callback, String message) {
        Log.w("TranslateService", message);
    }
}
