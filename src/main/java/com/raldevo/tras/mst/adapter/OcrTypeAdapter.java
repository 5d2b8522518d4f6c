/*
 * Adapter whose items are drawable resource ids, each shown in the item_image layout's image view.
 */
package com.raldevo.tras.mst.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wanyu.trtyas.fanyi.R;

import java.util.List;

/**
 * The recognition types, one image each.
 */
public class OcrTypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public OcrTypeAdapter(List<Integer> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The item is used directly as a resource id, so the list must hold drawable ids.
        holder.setImageResource(R.id.iv_image, item);
    }
}
