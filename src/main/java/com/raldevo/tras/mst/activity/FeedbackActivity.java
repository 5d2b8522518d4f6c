/*
 * Feedback form that, on send, hands the trimmed text to a mail app chooser addressed to the
 * feedback address from string resources.
 */
package com.raldevo.tras.mst.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.raldevo.tras.mst.core.BaseActivity;
import com.wanyu.trtyas.fanyi.R;

/**
 * Sends feedback through the device's mail app.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = ((EditText) findViewById(R.id.et_feedback)).getText().toString().trim();
            // Whitespace-only input trims to empty, so it is rejected with a toast and the form
            // stays open.
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                    .putExtra(Intent.EXTRA_SUBJECT, "意见反馈").putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(mail, "意见反馈"));
            // The form closes as soon as the chooser is launched, whether or not a mail is
            // actually sent.
            finish();
        });
    }
}
