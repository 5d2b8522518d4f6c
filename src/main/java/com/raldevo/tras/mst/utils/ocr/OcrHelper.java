/*
 * Each public method picks a recognition mode and forwards to recognize, which uploads the image
 * file to the matching /ocr path through TranslateService.
 */
package com.raldevo.tras.mst.utils.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.raldevo.tras.mst.util.translate.TranslateService;

import java.io.File;

/**
 * Recognizes the text of a picture through the app's API, one line a recognized line.
 */
public final class OcrHelper {

    public static void recognizeGeneral(LifecycleOwner owner, String imagePath, OcrCallback callback) {
        recognize(owner, "general", imagePath, callback);
    }

    public static void recognizeAccurate(LifecycleOwner owner, String imagePath, OcrCallback callback) {
        recognize(owner, "accurate", imagePath, callback);
    }

    public static void recognizeHandwriting(LifecycleOwner owner, String imagePath, OcrCallback callback) {
        recognize(owner, "handwriting", imagePath, callback);
    }

    public static void recognizeBasic(LifecycleOwner owner, String imagePath, OcrCallback callback) {
        recognize(owner, "basic", imagePath, callback);
    }

    private static void recognize(LifecycleOwner owner, String type, String imagePath, OcrCallback callback) {
        // Reads the words field, so a reply with ["Hi","there"] arrives as two lines, and turns
        // onFailure into this package's onError; the callback runs only while the owner is not
        // destroyed. A missing image file raises an IOException on the worker thread and comes
        // back as the connection-failure message.
        TranslateService.request(owner, "/ocr/" + type, new File(imagePath), "words",
                new com.raldevo.tras.mst.util.translate.OcrCallback() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onError(message);
                    }
                });
    }
}
