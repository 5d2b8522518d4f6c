/*
 * Covers the camera page of the translate section. openTab grants camera and storage permissions,
 * builds the main activity (optionally recreated), turns the pager to page 1 and keeps the
 * PhotographFragment's view. capture clicks the shutter and returns the TranslatePictureActivity
 * intent. That intent's picture path must name an existing file, and its "from" and "to" extras
 * carry the language codes chosen on the page. The last test starts TranslatePictureActivity
 * directly against the local ApiServer.
 */
package com.raldevo.tras.mst;

import static com.raldevo.tras.mst.TestSupport.clickInDialog;
import static com.raldevo.tras.mst.TestSupport.text;
import static com.raldevo.tras.mst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.raldevo.tras.mst.activity.MainActivity;
import com.raldevo.tras.mst.activity.TranslatePictureActivity;
import com.raldevo.tras.mst.fragment.PhotographFragment;
import com.sun.net.httpserver.HttpServer;
import com.wanyu.trtyas.fanyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotographTest {
    private MainActivity activity;
    private View view;

    private void openTab(boolean recreated) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys and rebuilds the activity as after a configuration change, so the
        // fragment found afterwards is the one the fragment manager restored.
        activity = (recreated ? controller.recreate() : controller).get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling lets the pager attach page 1 before its fragment is looked up.
        TestSupport.idle();
        view = TestSupport.fragment(activity, PhotographFragment.class).getView();
    }

    private Intent capture() {
        view.findViewById(R.id.qib_capture).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslatePictureActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(new File(started.getStringExtra("picturePath")).isFile());
        return started;
    }

    @Test
    public void cameraPreviewsFlashesAndCaptures() {
        openTab(false);
        assertTrue(((FrameLayout) view.findViewById(R.id.fl_camera)).getChildAt(0) instanceof TextureView);
        // The fragment's "camera" field holds a helper whose own "camera" field is the
        // android.hardware.Camera; both are read by reflection to check that the camera is still
        // open.
        Object helper = ReflectionHelpers.getField(TestSupport.fragment(activity, PhotographFragment.class), "camera");
        Camera camera = ReflectionHelpers.getField(helper, "camera");
        assertFalse(shadowOf(camera).isReleased());

        ImageButton flash = view.findViewById(R.id.qib_flash);
        // Each flash click toggles both the icon and the camera's flash mode, first to torch and
        // then back to off.
        flash.performClick();
        assertEquals(R.mipmap.ic_photograph_flash_t, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.mipmap.ic_photograph_flash_f, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        Intent started = capture();
        // With nothing chosen, a capture carries "auto" as the source and "en" as the target.
        assertEquals("auto", started.getStringExtra("from"));
        assertEquals("en", started.getStringExtra("to"));
    }

    @Test
    public void languagesArePickedAndSwappedOnceTheSourceIsChosen() {
        openTab(false);
        // The swap is ignored while the source is still auto-detect.
        view.findViewById(R.id.qib_change).performClick();
        assertEquals("自动检测", text(view, R.id.qtv_language1));
        view.findViewById(R.id.qtv_language1).performClick();
        clickInDialog("中文");
        view.findViewById(R.id.qtv_language2).performClick();
        clickInDialog("日语");
        // Once both sides are chosen, the swap exchanges them, and the capture carries the swapped
        // codes: ja to zh.
        view.findViewById(R.id.qib_change).performClick();
        assertEquals("日语", text(view, R.id.qtv_language1));
        assertEquals("中文", text(view, R.id.qtv_language2));
        Intent started = capture();
        assertEquals("ja", started.getStringExtra("from"));
        assertEquals("zh", started.getStringExtra("to"));
    }

    @Test
    public void aRecreatedTabStillCaptures() {
        openTab(true);
        capture();
    }

    private TranslatePictureActivity translate(File picture) {
        // Builds the translate screen straight from an intent, without a capture, so any file can
        // be handed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslatePictureActivity.class)
                .putExtra("picturePath", picture.getPath()).putExtra("from", "auto").putExtra("to", "en");
        return Robolectric.buildActivity(TranslatePictureActivity.class, intent).setup().get();
    }

    @Test
    public void aPictureIsTranslatedAndANonPictureShowsTheError() throws Exception {
        HttpServer server = TestSupport.startServer();
        try {
            TranslatePictureActivity activity = translate(TestSupport.picture("HELLO"));
            // startsWith leaves room for anything that follows the translated word in the shown
            // text.
            waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_translate).startsWith("[en] HELLO"));
            File notPicture = File.createTempFile("text", ".jpg");
            // A .jpg that holds plain text cannot be decoded, and the screen reports this with the
            // read-failure toast.
            Files.writeString(notPicture.toPath(), "no picture here");
            translate(notPicture);
            waitFor(() -> "无法读取图片".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stops the server even when a wait times out, so its port is not left open.
            server.stop(0);
        }
    }
}
