/*
 * Receives one result string or a failure message per TranslateService request.
 */
package com.raldevo.tras.mst.util.translate;

public interface OcrCallback {
    void onSuccess(String result);

    void onFailure(String message);
}
