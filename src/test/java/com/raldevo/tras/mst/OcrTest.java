/*
 * Exercises the OCR section end to end. setUp starts the local ApiServer before building the main
 * activity, opens the OCR tab and keeps its view. A picture comes either from a camera result or
 * from the album picker. Each path ends in a toast, in a started DistinguishActivity carrying the
 * recognized content, or in nothing while AppConfig.featureUnlocked is false. tearDown stops the
 * server and relocks that static flag so it does not carry into the next test.
 */
package com.raldevo.tras.mst;

import static com.raldevo.tras.mst.TestSupport.clickInDialog;
import static com.raldevo.tras.mst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;


import com.raldevo.tras.mst.activity.DistinguishActivity;
import com.raldevo.tras.mst.activity.MainActivity;
import com.raldevo.tras.mst.activity.PhotographActivity;
import com.raldevo.tras.mst.activity.PickerMediaActivity;
import com.raldevo.tras.mst.base.AppConfig;
import com.raldevo.tras.mst.fragment.OcrFragment;
import com.sun.net.httpserver.HttpServer;
import com.wanyu.trtyas.fanyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OcrTest {
    private HttpServer server;
    private MainActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_ocr).performClick();
        view = TestSupport.fragment(activity, OcrFragment.class).getView();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppConfig.featureUnlocked = false;
    }

    /**
     * Positions index the types in recycler_ocr; the idle lets the source sheet opened by the
     * click show before a test looks for it.
     */
    private void clickType(int position) {
        TestSupport.clickItem(view.findViewById(R.id.recycler_ocr), position);
        TestSupport.idle();
    }

    // Puts the picture alone in the album, picks it and waits for what recognition shows
    private Intent pick(File picture) throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The picker lists album images, so inserting this one before opening the picker lets
        // position 0 select it.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            Files.copy(picture.toPath(), out);
        }
        view.findViewById(R.id.iv_ocr).performClick();
        TestSupport.idle();
        clickInDialog("相册");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), picker.getComponent().getClassName());
        PickerMediaActivity pickerActivity = Robolectric.buildActivity(PickerMediaActivity.class, picker).setup().get();
        TestSupport.clickItem(pickerActivity.findViewById(R.id.recycler_media), 0);
        // The row is removed once it has been picked, so the album on the next call again holds
        // only that call's picture.
        activity.getContentResolver().delete(uri, null, null);
        assertTrue(pickerActivity.isFinishing());
        // When the feature is locked, the wait below is satisfied at once, so this pause gives any
        // background result time to arrive first; a null return then really means nothing was
        // shown.
        Thread.sleep(300);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null
                || !AppConfig.featureUnlocked);
        // Returns null when only a toast appeared or when nothing happened.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensTheSourceSheetAndCancelClosesIt() {
        clickType(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhotoIsRecognized() throws Exception {
        AppConfig.featureUnlocked = true;
        // Both permissions are granted first; the assertion below expects the camera choice to
        // start PhotographActivity directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        clickType(0);
        clickInDialog("拍照");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), camera.getComponent().getClassName());
        File picture = TestSupport.picture("HELLO");
        // Hands back the camera screen's result with the picture path in the "picturePath" extra.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("picturePath", picture.getPath()));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistinguishActivity.class.getName(), shown.getComponent().getClassName());
        // The recognized content is also the failure message, so a mismatch shows what was read.
        assertTrue(shown.getStringExtra("content"), shown.getStringExtra("content").contains("HELLO"));
    }

    @Test
    public void anAlbumPictureIsRecognizedOnlyBehindTheGate() throws Exception {
        File picture = TestSupport.picture("HELLO");
        // While the feature is locked, picking yields no started screen, no showing dialog and no
        // toast.
        assertNull(pick(picture));
        assertFalse("no loading tip", ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        AppConfig.featureUnlocked = true;
        Intent shown = pick(picture);
        assertTrue(shown.getStringExtra("content").contains("HELLO"));
    }

    @Test
    public void emptyAndFailedRecognitionToast() throws Exception {
        AppConfig.featureUnlocked = true;
        assertNull(pick(TestSupport.picture(null)));
        assertEquals("未识别到内容！", ShadowToast.getTextOfLatestToast());
        // The empty temp file has a picture extension but holds no image, which gives the
        // read-failure toast.
        File notPicture = File.createTempFile("text", ".jpg");
        // Toasts are reset because pick's wait would otherwise end at once on the earlier toast.
        ShadowToast.reset();
        assertNull(pick(notPicture));
        assertEquals("无法读取图片", ShadowToast.getTextOfLatestToast());
    }
}
