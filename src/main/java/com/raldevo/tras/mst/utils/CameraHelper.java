/*
 * Wraps the legacy Camera API around a TextureView: start opens the default back camera and begins
 * the preview at once or, if the texture isn't ready yet, when onSurfaceTextureAvailable fires.
 * takePicture saves a JPEG into the app's files directory and reports its path; after release,
 * flash and capture calls do nothing until start runs again.
 */
package com.raldevo.tras.mst.utils;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import com.raldevo.tras.mst.core.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The back camera, previewing on a TextureView.
 */
public class CameraHelper implements TextureView.SurfaceTextureListener {

    public interface PictureCallback {
        void onPictureTaken(String picturePath);
    }

    private final BaseActivity activity;
    private final TextureView textureView;
    /**
     * Null before start, after release, or when the device has no back camera, which Camera.open
     * reports by returning null.
     */
    private Camera camera;
    private PictureCallback pictureCallback;

    public CameraHelper(BaseActivity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
    }

    public void setPictureCallback(PictureCallback pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    public void start() {
        if (camera == null) {
            camera = Camera.open();
        }
        // Both conditions are needed: without a camera there is nothing to preview, and without an
        // available texture the surface callback starts the preview later.
        if (camera != null && textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    private void startPreview(SurfaceTexture surface) {
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            Log.w("CameraHelper", e);
        }
    }

    public void setFlash(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    // The camera calls back on the main thread that opened it
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, shot) -> {
            // The millisecond timestamp gives each shot its own file.
            File file = new File(activity.getFilesDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                Log.w("CameraHelper", e);
                // When writing fails, the preview is not restarted and no path is reported.
                return;
            }
            // Taking a picture stops the preview, so it is restarted before the path is handed on.
            shot.startPreview();
            if (pictureCallback != null) {
                pictureCallback.onPictureTaken(file.getPath());
            }
        });
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
