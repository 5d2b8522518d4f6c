/*
 * Receives recognized text or an error message from OcrHelper.
 */
package com.raldevo.tras.mst.utils.ocr;

public interface OcrCallback {
    void onSuccess(String result);

    void onError(String message);
}
