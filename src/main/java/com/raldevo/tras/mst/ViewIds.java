package com.raldevo.tras.mst;

import com.wanyu.trtyas.fanyi.R;

/**
 * The view ids that the fragments look up.
 */
public final class ViewIds {
    public static final int btn_delete = R.id.btn_delete;
    public static final int btn_record = R.id.btn_record;
    public static final int et_translate = R.id.et_translate;
    public static final int fl_camera = R.id.fl_camera;
    public static final int iv_ocr = R.id.iv_ocr;
    public static final int iv_record = R.id.iv_record;
    public static final int qib_capture = R.id.qib_capture;
    public static final int qib_change = R.id.qib_change;
    public static final int qib_copy = R.id.qib_copy;
    public static final int qib_flash = R.id.qib_flash;
    public static final int qib_share = R.id.qib_share;
    public static final int qib_swap = R.id.qib_swap;
    public static final int qtv_language = R.id.qtv_language;
    public static final int qtv_language1 = R.id.qtv_language1;
    public static final int qtv_language2 = R.id.qtv_language2;
    public static final int rb_translate_voice1 = R.id.rb_translate_voice1;
    public static final int rb_translate_voice2 = R.id.rb_translate_voice2;
    public static final int recycler_ocr = R.id.recycler_ocr;
    public static final int recycler_translate_voice = R.id.recycler_translate_voice;
    public static final int rg_translate_voice = R.id.rg_translate_voice;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_language1 = R.id.tv_language1;
    public static final int tv_language2 = R.id.tv_language2;
    public static final int tv_photo = R.id.tv_photo;
    public static final int tv_photos = R.id.tv_photos;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_translate = R.id.tv_translate;
}
