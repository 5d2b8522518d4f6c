/*
 * Hosts three fragments in one container and switches between them by hiding and showing rather
 * than replacing, so each section keeps its state; the buttons array is parallel to sections,
 * index for index.
 */
package com.raldevo.tras.mst.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raldevo.tras.mst.core.BaseActivity;
import com.raldevo.tras.mst.fragment.MineFragment;
import com.raldevo.tras.mst.fragment.OcrFragment;
import com.raldevo.tras.mst.fragment.TranslateFragment;
import com.wanyu.trtyas.fanyi.R;

/**
 * The three sections, switched by the bottom bar; translation shows first.
 */
public class MainActivity extends BaseActivity {
    private final Fragment[] sections = {new TranslateFragment(), new OcrFragment(), new MineFragment()};
    private final int[] buttons = {R.id.tab_translate, R.id.tab_ocr, R.id.tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the fragment manager already holds the restored fragments, so they
            // are copied over the fresh instances in the array, in the manager's order, to avoid
            // adding duplicates.
            getSupportFragmentManager().getFragments().toArray(sections);
        }
        setContentView(R.layout.activity_main);
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            findViewById(buttons[i]).setOnClickListener(v -> show(index));
        }
        show(0);
    }

    private void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < sections.length; i++) {
            if (!sections[i].isAdded()) {
                transaction.add(R.id.container, sections[i]);
            }
            if (i == index) {
                transaction.show(sections[i]);
            } else {
                transaction.hide(sections[i]);
            }
        }
        // commitNow applies the change at once, so isAdded is already true for every section on
        // the next call.
        transaction.commitNow();
    }
}
