/*
 * Conversation bubble whose constructor fixes the layout used to draw it, while the spoken text
 * and its translation are set afterwards.
 */
package com.raldevo.tras.mst.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One bubble of a voice conversation; its item type is the layout that shows it.
 */
public class TranslateVoiceModel implements MultiItemEntity {
    private final int layoutResId;
    /**
     * Content and translation stay null until their setters are called.
     */
    private String content;
    private String translation;

    public TranslateVoiceModel(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemType() {
        return layoutResId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
