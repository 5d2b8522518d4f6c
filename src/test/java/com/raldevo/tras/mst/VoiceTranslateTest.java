/*
 * Tests the voice page of the translate section, which setUp finds in the main activity without
 * turning the pager. With permissions granted, a press on btn_record shows a dialog naming the
 * speaker's language. The release adds a bubble built from the text given to SpeechTranslator.hear
 * beforehand. The adapter starts with two sample bubbles, which the counts below rely on. The
 * chosen language pair sets the title, the sample translation and the second speaker's button;
 * tearDown sets the static translateEnabled back to true.
 */
package com.raldevo.tras.mst;

import static com.raldevo.tras.mst.TestSupport.clickInDialog;
import static com.raldevo.tras.mst.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldevo.tras.mst.activity.MainActivity;
import com.raldevo.tras.mst.adapter.VoiceAdapter;
import com.raldevo.tras.mst.base.AppConfig;
import com.raldevo.tras.mst.entity.TranslateVoiceModel;
import com.raldevo.tras.mst.fragment.TranslateVoiceFragment;
import com.wanyu.trtyas.fanyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.translate.speech.api.SpeechTranslator;

@RunWith(RobolectricTestRunner.class)
public class VoiceTranslateTest {
    private MainActivity activity;
    private View view;
    private VoiceAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = TestSupport.fragment(activity, TranslateVoiceFragment.class).getView();
        adapter = (VoiceAdapter) ((RecyclerView) view.findViewById(R.id.recycler_translate_voice)).getAdapter();
    }

    @After
    public void tearDown() {
        AppConfig.translateEnabled = true;
    }

    /**
     * Grants storage and audio permissions; without them, a press only asks for them.
     */
    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    private void record(String heard) {
        // The heard text is set before the press; with null, no bubble is added, as the error test
        // asserts.
        SpeechTranslator.hear(heard);
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        TestSupport.idle();
    }

    private void touch(int action) {
        // Builds an event whose down time, event time, x, y and meta state are all zero; only the
        // action changes between calls.
        view.findViewById(R.id.btn_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private TranslateVoiceModel last() {
        // The newest bubble sits at the end of the adapter's data.
        return adapter.getData().get(adapter.getData().size() - 1);
    }

    @Test
    public void pairsChangeTitleSampleAndSecondSpeaker() {
        assertEquals("中英对话翻译", text(view, R.id.qtv_language));
        assertEquals("Hello", adapter.getData().get(0).getTranslation());
        view.findViewById(R.id.qtv_language).performClick();
        clickInDialog("中日对话");
        assertEquals("中日对话翻译", text(view, R.id.qtv_language));
        assertEquals("こんにちは", adapter.getData().get(0).getTranslation());
        // The 中日 pair shows the second speaker's button with a Japanese label, while 中韩 hides it.
        assertEquals("日本語を話す", text(view, R.id.rb_translate_voice2));
        assertEquals(View.VISIBLE, view.findViewById(R.id.rb_translate_voice2).getVisibility());
        view.findViewById(R.id.qtv_language).performClick();
        clickInDialog("中韩对话");
        assertEquals(View.GONE, view.findViewById(R.id.rb_translate_voice2).getVisibility());
    }

    @Test
    public void recordingAddsABubbleForEachSpeaker() {
        grant();
        SpeechTranslator.hear("你好");
        touch(MotionEvent.ACTION_DOWN);
        assertEquals("说中文", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        touch(MotionEvent.ACTION_UP);
        TestSupport.idle();
        assertEquals("你好", last().getContent());
        assertEquals("[en] 你好", last().getTranslation());
        // The first speaker's bubbles use the left layout and carry the English translation.
        assertEquals(R.layout.item_translate_voice_left, last().getItemType());
        touch(MotionEvent.ACTION_DOWN);
        // A cancelled press closes the dialog.
        touch(MotionEvent.ACTION_CANCEL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Selecting the second speaker flips the direction to Chinese and puts the bubble on the
        // right.
        view.findViewById(R.id.rb_translate_voice2).performClick();
        record("Good morning");
        assertEquals("[zh] Good morning", last().getTranslation());
        assertEquals(R.layout.item_translate_voice_right, last().getItemType());
    }

    @Test
    public void aRecreatedViewKeepsThePair() {
        grant();
        view.findViewById(R.id.qtv_language).performClick();
        clickInDialog("中日对话");
        SpeechTranslator.hear("你好");
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Moving to page 2 and back can rebuild the voice page, so the view is looked up again;
        // the pair chosen before must survive.
        pager.setCurrentItem(2, false);
        TestSupport.idle();
        pager.setCurrentItem(0);
        view = TestSupport.fragment(activity, TranslateVoiceFragment.class).getView();
        assertEquals("中日对话翻译", text(view, R.id.qtv_language));
        assertEquals("日本語を話す", text(view, R.id.rb_translate_voice2));
    }

    @Test
    public void withoutPermissionsAPressAsksAndRecordsNothing() {
        record("你好");
        // The press asks for storage first and then audio, shows no dialog and adds no bubble.
        assertArrayEquals(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void anErrorResultAddsNoBubbleAndDeleteEmpties() {
        grant();
        record(null);
        // The list still holds only the two samples, so a null result added nothing; delete then
        // empties the list.
        assertEquals(2, adapter.getItemCount());
        view.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void disabledTranslationToasts() {
        grant();
        AppConfig.translateEnabled = false;
        record("你好");
        // With translation disabled, the press only toasts and adds no bubble.
        assertEquals("网络繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItemCount());
    }
}
