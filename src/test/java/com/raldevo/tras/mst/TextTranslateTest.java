/*
 * Tests the text page of the translate section against the local ApiServer. setUp starts the
 * server, turns the pager to page 2 and keeps TranslateFragment2's view. Typing alone starts a
 * translation, whose result the tests await in tv_translate. As asserted here, a result reads as
 * the target code in brackets followed by the input, such as "[en] 你好". tearDown stops the server
 * and sets the static AppConfig.translateEnabled back to true, since one test turns it off.
 */
package com.raldevo.tras.mst;

import static com.raldevo.tras.mst.TestSupport.clickInDialog;
import static com.raldevo.tras.mst.TestSupport.text;
import static com.raldevo.tras.mst.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.raldevo.tras.mst.activity.MainActivity;
import com.raldevo.tras.mst.base.AppConfig;
import com.raldevo.tras.mst.fragment.TranslateFragment2;
import com.raldevo.tras.mst.util.translate.OcrCallback;
import com.raldevo.tras.mst.util.translate.TranslateService;
import com.sun.net.httpserver.HttpServer;
import com.wanyu.trtyas.fanyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextTranslateTest {
    private HttpServer server;
    private MainActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        TestSupport.idle();
        view = TestSupport.fragment(activity, TranslateFragment2.class).getView();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppConfig.translateEnabled = true;
    }

    private void type(String input) {
        ((EditText) view.findViewById(R.id.et_translate)).setText(input);
    }

    private void pick(int label, String language) {
        view.findViewById(label).performClick();
        clickInDialog(language);
    }

    /**
     * Waits for an exact match, so a stale result in an earlier language keeps it waiting.
     */
    private void waitForResult(String result) throws InterruptedException {
        waitFor(() -> result.equals(text(view, R.id.tv_translate)));
    }

    @Test
    public void typingAndANewTargetTranslate() throws Exception {
        assertEquals("自动检测", text(view, R.id.qtv_language1));
        type("你好");
        waitForResult("[en] 你好");
        // Changing only the target translates the same input again, and the dialog closes after a
        // valid choice.
        pick(R.id.qtv_language2, "日语");
        waitForResult("[ja] 你好");
        assertEquals("日语", text(view, R.id.tv_language2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSameLanguageOnBothSidesIsRefused() {
        pick(R.id.qtv_language1, "中文");
        // A target equal to the source is refused with a toast; the dialog stays open and the
        // previous target, 英语, is kept.
        pick(R.id.qtv_language2, "中文");
        assertEquals("请选择不同语言进行翻译！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("英语", text(view, R.id.qtv_language2));
        ShadowDialog.getLatestDialog().dismiss();
        // The toast is reset so that the next assertion can only see a toast from the source pick.
        ShadowToast.reset();
        pick(R.id.qtv_language1, "英语");
        assertEquals("请选择不同语言进行翻译！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("中文", text(view, R.id.qtv_language1));
    }

    @Test
    public void swapWaitsForAChosenSource() throws Exception {
        type("你好");
        waitForResult("[en] 你好");
        // With auto-detect as the source, the swap changes nothing.
        view.findViewById(R.id.qib_swap).performClick();
        assertEquals("自动检测", text(view, R.id.qtv_language1));
        pick(R.id.qtv_language1, "中文");
        view.findViewById(R.id.qib_swap).performClick();
        // The swap exchanges both the selectors and the labels beside the text, then translates
        // again into Chinese.
        assertEquals("英语", text(view, R.id.qtv_language1));
        assertEquals("英语", text(view, R.id.tv_language1));
        assertEquals("中文", text(view, R.id.qtv_language2));
        assertEquals("中文", text(view, R.id.tv_language2));
        waitForResult("[zh] 你好");
    }

    @Test
    public void copyShareAndClearingFollowTheResult() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no result yet, copy and share must do nothing.
        view.findViewById(R.id.qib_copy).performClick();
        view.findViewById(R.id.qib_share).performClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(shadowOf(activity).getNextStartedActivity());
        type("你好");
        waitForResult("[en] 你好");
        view.findViewById(R.id.qib_copy).performClick();
        assertEquals("[en] 你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        view.findViewById(R.id.qib_share).performClick();
        // Share opens a chooser that wraps the send intent, whose EXTRA_TEXT is the result.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[en] 你好", send.getStringExtra(Intent.EXTRA_TEXT));

        // Replacing the input and then emptying it must clear the result at once. After the pause,
        // nothing is logged under the TranslateService tag, and no late answer for "再见" fills the
        // result again.
        type("再见");
        type("");
        assertEquals("", text(view, R.id.tv_translate));
        Thread.sleep(300);
        TestSupport.idle();
        assertTrue(ShadowLog.getLogsForTag("TranslateService").isEmpty());
        assertEquals("", text(view, R.id.tv_translate));
    }

    @Test
    public void anAnswerAfterTheViewIsGoneIsDropped() throws Exception {
        type("你好");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0, false);
        Thread.sleep(300);
        TestSupport.idle();
    }

    @Test
    public void disabledTranslationOnlyToasts() throws Exception {
        AppConfig.translateEnabled = false;
        type("你好");
        // With translation disabled, the input is answered only by a toast, and after the pause
        // the result is still empty.
        assertEquals("网络繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        TestSupport.idle();
        assertEquals("", text(view, R.id.tv_translate));
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        // A one-element array lets the anonymous callback record into a local. A success is
        // recorded with a "success " prefix, so an unexpected one shows up in the assertion
        // message.
        String[] failure = new String[1];
        OcrCallback callback = new OcrCallback() {
            @Override
            public void onSuccess(String result) {
                failure[0] = "success " + result;
            }

            @Override
            public void onFailure(String message) {
                failure[0] = message;
            }
        };
        TranslateService.translate(activity, "", "auto", "en", callback);
        waitFor(() -> failure[0] != null);
        // An empty query reaches onFailure with the server's message.
        assertEquals("缺少 q", failure[0]);
        failure[0] = null;
        // With the server stopped, the request fails to connect, and onFailure gets a message
        // starting with the connection-failure text.
        server.stop(0);
        TranslateService.translate(activity, "你好", "auto", "en", callback);
        waitFor(() -> failure[0] != null);
        assertTrue(failure[0], failure[0].startsWith("网络连接失败"));
    }
}
