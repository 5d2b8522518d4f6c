/*
 * Translation host screen: three hand-built icon tabs sit above a non-swipeable pager. The pager
 * holds TranslateVoiceFragment, PhotographFragment and TranslateFragment2. initData builds the
 * tabs first and then creates the pager adapter and links the tab segment to it. Tabs are matched
 * to pages by index, so the tab order must follow the fragment list order.
 */
package com.raldevo.tras.mst.fragment;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.raldevo.tras.mst.base.BaseFragment;
import com.raldevo.tras.mst.core.BaseActivity;
import com.raldevo.tras.mst.core.TabItem;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.wanyu.trtyas.fanyi.R;

import java.util.ArrayList;
import java.util.List;

public class TranslateFragment extends BaseFragment {
    /**
     * Pages in tab order, shared by reference with TabPagerAdapter.
     */
    private ArrayList<TabItem> tabFragments;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager pager;

    private void initPager() {
        this.tabFragments = new ArrayList<>();
        this.tabFragments.add(new TranslateVoiceFragment());
        // getContext must be a BaseActivity here or the cast throws.
        this.tabFragments.add(new PhotographFragment((BaseActivity) getContext()));
        this.tabFragments.add(new TranslateFragment2());
        this.pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.tabFragments));
        // Swiping is off, so pages change only through the tabs.
        this.pager.setSwipeable(false);
        // Passing false keeps the tabs added in initTabSegment instead of building them from
        // adapter titles. That is why initData runs initTabSegment first.
        this.tabSegment.setupWithViewPager(this.pager, false);
    }

    private void initTabSegment() {
        // One builder is reused and each build takes its current settings. Only the drawables
        // change between the three tabs, while the bold 13sp text stays shared.
        QMUITabBuilder tabBuilder = this.tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1.0f);
        // Normal and selected text use the same 13sp size, so a label does not resize when
        // selected.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(getContext(), 13), QMUIDisplayHelper.sp2px(getContext(), 13));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.voice_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.voice_sel));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab1 = tabBuilder.build(getContext());
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.photo_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.photo_sel));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(getContext());
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.word_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.word_sel));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(getContext());
        // Added in pager order, so the voice, photo and word icons sit over pages 0, 1 and 2.
        this.tabSegment.addTab(tab1);
        this.tabSegment.addTab(tab2);
        this.tabSegment.addTab(tab3);
        this.tabSegment.notifyDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trans;
    }

    @Override
    protected void initData() {
        initTabSegment();
        initPager();
    }

    @Override
    protected void onDeferredInit() {
    }

    /**
     * Plain FragmentPagerAdapter over the prebuilt list. getItem returns the same instances and
     * never creates new ones.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<TabItem> fragments;

        public TabPagerAdapter(FragmentManager fm, List<TabItem> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }
}
