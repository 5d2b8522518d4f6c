/*
 * Displays a photo, recognizes its text through OcrHelper's general mode, then sends the
 * recognized lines to TranslateService with the from and to codes from the intent and shows the
 * translation. Both steps call back on the main thread and are skipped once the activity is
 * destroyed; any failure or an empty recognition only shows a toast.
 */
package com.raldevo.tras.mst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raldevo.tras.mst.core.BaseActivity;
import com.raldevo.tras.mst.util.translate.TranslateService;
import com.raldevo.tras.mst.utils.ocr.OcrCallback;
import com.raldevo.tras.mst.utils.ocr.OcrHelper;
import com.wanyu.trtyas.fanyi.R;

import java.io.File;

/**
 * Shows a picture and the translation of the text recognized in it.
 */
public class TranslatePictureActivity extends BaseActivity {
    public static void start(Context context, String picturePath, String from, String to) {
        context.startActivity(new Intent(context, TranslatePictureActivity.class)
                .putExtra("picturePath", picturePath).putExtra("from", from).putExtra("to", to));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_picture);
        String path = getIntent().getStringExtra("picturePath");
        // The picturePath extra must be present, since the File is built from it and Glide loads
        // the picture straight from that file.
        Glide.with(this).load(new File(path)).into((ImageView) findViewById(R.id.iv_picture));
        OcrHelper.recognizeGeneral(this, path, new OcrCallback() {
            @Override
            public void onSuccess(String text) {
                // An empty recognition stops here, so no translation request is made.
                if (text.isEmpty()) {
                    toast("未识别到内容！");
                    return;
                }
                // The two callback interfaces share a simple name, so the translation one is
                // written with its package; its failure method is onFailure, not onError.
                TranslateService.translate(TranslatePictureActivity.this, text, getIntent().getStringExtra("from"),
                        getIntent().getStringExtra("to"), new com.raldevo.tras.mst.util.translate.OcrCallback() {
                            @Override
                            public void onSuccess(String translation) {
                                ((TextView) findViewById(R.id.tv_translate)).setText(translation);
                            }

                            @Override
                            public void onFailure(String message) {
                                toast(message);
                            }
                        });
            }

            @Override
            public void onError(String message) {
                toast(message);
            }
        });
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
