/*
 * Immutable pairing of a language code with the title shown for it in lists and dialogs.
 */
package com.raldevo.tras.mst.entity;

public class LanguageModel {
    private final String code;
    private final String title;

    public LanguageModel(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
