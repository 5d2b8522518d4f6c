/*
 * Camera screen that adds a TextureView to the layout, lets CameraHelper preview on it, and on the
 * first saved picture returns RESULT_OK with the file path and closes.
 */
package com.raldevo.tras.mst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.raldevo.tras.mst.core.BaseActivity;
import com.raldevo.tras.mst.utils.CameraHelper;
import com.wanyu.trtyas.fanyi.R;

/**
 * Takes a picture and returns its path as the extra "picturePath".
 */
public class PhotographActivity extends BaseActivity {
    private CameraHelper camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photograph);
        TextureView textureView = new TextureView(this);
        ((FrameLayout) findViewById(R.id.fl_camera)).addView(textureView);
        camera = new CameraHelper(this, textureView);
        camera.setPictureCallback(picturePath -> {
            setResult(RESULT_OK, new Intent().putExtra("picturePath", picturePath));
            finish();
        });
        // start may run before the texture exists; CameraHelper then begins the preview when the
        // surface becomes available.
        camera.start();
        findViewById(R.id.qib_capture).setOnClickListener(v -> camera.takePicture());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees the camera; later flash and capture calls on the helper then do
        // nothing.
        camera.release();
    }
}
