/*
 * Binds conversation bubbles, registering each bubble layout id as both the item type and the
 * layout, so a model built with a layout id is drawn with that layout.
 */
package com.raldevo.tras.mst.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldevo.tras.mst.entity.TranslateVoiceModel;
import com.wanyu.trtyas.fanyi.R;

import java.util.List;

/**
 * Conversation bubbles: each model's item type is the layout it is shown in.
 */
public class VoiceAdapter extends BaseMultiItemQuickAdapter<TranslateVoiceModel, BaseViewHolder> {

    public VoiceAdapter(List<TranslateVoiceModel> data) {
        super(data);
        addItemType(R.layout.item_translate_voice_left, R.layout.item_translate_voice_left);
        addItemType(R.layout.item_translate_voice_right, R.layout.item_translate_voice_right);
    }

    @Override
    protected void convert(BaseViewHolder holder, TranslateVoiceModel item) {
        // Both layouts must contain tv_content and tv_translation, since every item sets both.
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_translation, item.getTranslation());
    }
}
