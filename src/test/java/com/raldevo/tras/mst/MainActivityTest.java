/*
 * Drives the main screen under Robolectric and checks that the bottom bar holds three tabs, that
 * the translate section shows first, and that clicking each tab leaves exactly its section
 * visible.
 */
package com.raldevo.tras.mst;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.raldevo.tras.mst.activity.MainActivity;
import com.raldevo.tras.mst.fragment.MineFragment;
import com.raldevo.tras.mst.fragment.OcrFragment;
import com.raldevo.tras.mst.fragment.TranslateFragment;
import com.wanyu.trtyas.fanyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bottomBarReachesEachSection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((QMUITabSegment) activity.findViewById(R.id.tabs)).getTabCount());
        assertShown(activity, TranslateFragment.class);
        activity.findViewById(R.id.tab_ocr).performClick();
        assertShown(activity, OcrFragment.class);
        activity.findViewById(R.id.tab_mine).performClick();
        assertShown(activity, MineFragment.class);
        activity.findViewById(R.id.tab_translate).performClick();
        assertShown(activity, TranslateFragment.class);
    }

    /**
     * Checks every fragment in the activity's support manager: a fragment must be visible when it
     * is an instance of the expected section and hidden otherwise, so a section left showing
     * behind another also fails. Only top-level fragments are checked, not their children.
     */
    private static void assertShown(MainActivity activity, Class<?> section) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(section.isInstance(fragment), fragment.isVisible());
        }
    }
}
