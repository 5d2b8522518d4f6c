/*
 * Clicks through the rows of the mine section and the feedback screen, reading the intents the
 * activity would start from its Robolectric shadow instead of launching them. It then builds the
 * privacy screen from two of those intents to check which title and text each one shows.
 */
package com.raldevo.tras.mst;

import static com.raldevo.tras.mst.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.raldevo.tras.mst.activity.FeedbackActivity;
import com.raldevo.tras.mst.activity.MainActivity;
import com.raldevo.tras.mst.activity.PrivacyActivity;
import com.wanyu.trtyas.fanyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_mine).performClick();
        activity.findViewById(R.id.feedback).performClick();
        // getNextStartedActivity removes the intent it returns, so each later click is read
        // against a fresh queue; the idle calls let posted work settle between clicks.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idle();
        activity.findViewById(R.id.policy).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        TestSupport.idle();
        activity.findViewById(R.id.layoutPrivacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();

        // The same PrivacyActivity shows either the agreement or the privacy text, chosen only by
        // the intent it was started with.
        PrivacyActivity shown = Robolectric.buildActivity(PrivacyActivity.class, agreement).setup().get();
        assertEquals("用户协议", text(shown.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(shown.getString(R.string.agreement_text), text(shown.getWindow().getDecorView(), R.id.tv_content));
        shown = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertEquals("隐私政策", text(shown.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(shown.getString(R.string.privacy_text), text(shown.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void feedbackNeedsTextThenGoesToMail() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With the field still empty, the send click must only toast: nothing is started and the
        // screen stays open.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("很好用");
        activity.findViewById(R.id.btn_send).performClick();
        // The started intent wraps the mail intent under EXTRA_INTENT, so the SENDTO action, the
        // mailto address from R.string.feedback_email and the typed text are read from the inner
        // one; after sending, the screen finishes.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
