/*
 * Screen that displays a string passed in through its starting intent: start puts it under the
 * "content" extra and onCreate reads that same key into the content text view, so both sides must
 * keep using the same key.
 */
package com.raldevo.tras.mst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldevo.tras.mst.core.BaseActivity;
import com.wanyu.trtyas.fanyi.R;

/**
 * Shows recognized text.
 */
public class DistinguishActivity extends BaseActivity {
    public static void start(Context context, String content) {
        context.startActivity(new Intent(context, DistinguishActivity.class).putExtra("content", content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distinguish);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }
}
