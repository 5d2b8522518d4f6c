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
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.wanyu.trtyas.fanyi.R;

import java.util.ArrayList;
import java.util.List;

public class TranslateFragment extends BaseFragment {
    private ArrayList<TabItem> tabFragments;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager pager;

    private void initPager() {
        this.tabFragments = new ArrayList<>();
        this.tabFragments.add(new TranslateVoiceFragment());
        this.tabFragments.add(new PhotographFragment((BaseActivity) getContext()));
        this.tabFragments.add(new TranslateFragment2());
        this.pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.tabFragments));
        this.pager.setSwipeable(false);
        this.tabSegment.M(this.pager, false);
    }

    private void initTabSegment() {
        com.qmuiteam.qmui.widget.tab.c tabBuilder = this.tabSegment.G();
        tabBuilder.k(null, Typeface.DEFAULT_BOLD);
        tabBuilder.h(1.0f);
        tabBuilder.j(f.d.a.p.e_2.k(getContext(), 13), f.d.a.p.e_2.k(getContext(), 13));
        tabBuilder.c(false);
        tabBuilder.f(ContextCompat.getDrawable(getContext(), R.mipmap.voice_nor));
        tabBuilder.g(ContextCompat.getDrawable(getContext(), R.mipmap.voice_sel));
        tabBuilder.c(false);
        tabBuilder.l(false);
        com.qmuiteam.qmui.widget.tab.a tab1 = tabBuilder.a(getContext());
        tabBuilder.f(ContextCompat.getDrawable(getContext(), R.mipmap.photo_nor));
        tabBuilder.g(ContextCompat.getDrawable(getContext(), R.mipmap.photo_sel));
        tabBuilder.c(false);
        tabBuilder.l(false);
        com.qmuiteam.qmui.widget.tab.a tab2 = tabBuilder.a(getContext());
        tabBuilder.f(ContextCompat.getDrawable(getContext(), R.mipmap.word_nor));
        tabBuilder.g(ContextCompat.getDrawable(getContext(), R.mipmap.word_sel));
        tabBuilder.c(false);
        tabBuilder.l(false);
        com.qmuiteam.qmui.widget.tab.a tab3 = tabBuilder.a(getContext());
        this.tabSegment.p(tab1);
        this.tabSegment.p(tab2);
        this.tabSegment.p(tab3);
        this.tabSegment.A();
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
