/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife and
 * then calls initViews followed by initData, so both hooks see bound views. It also owns at most
 * one loading dialog at a time.
 */
package com.raldevo.tras.mst.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.raldevo.tras.mst.core.TabItem;

public abstract class BaseFragment extends TabItem {
    protected Context context;
    private QMUITipDialog loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showLoading, which builds its dialog from it, so loading can only be shown once
        // the fragment is attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void onDeferredInit() {
    }

    // The follow-up step of a click
    protected void onClickHandled() {
        onDeferredInit();
    }

    protected void showLoading(String word) {
        // Dismissing any earlier dialog first keeps only one on screen and stops the old one from
        // being lost.
        hideLoading();
        loading = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(word)
                .create();
        loading.show();
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
