/*
 * Settings screen whose three clickable rows open either the feedback page or the privacy page in
 * one of two modes. The clicks arrive through the generated view binding.
 */
package com.raldevo.tras.mst.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.raldevo.tras.mst.activity.FeedbackActivity;
import com.raldevo.tras.mst.activity.PrivacyActivity;
import com.raldevo.tras.mst.base.BaseFragment;
import com.wanyu.trtyas.fanyi.R;

public class MineFragment extends BaseFragment {

  @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy})
  public void viewClick(View v) {
    switch (v.getId()) {
      case R.id.feedback:
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
        break;
      case R.id.policy:
        // The policy row passes 1 and the privacy row passes 0. PrivacyActivity decides what each
        // value shows.
        PrivacyActivity.start(getContext(), 1);
        break;
      case R.id.layoutPrivacy:
        PrivacyActivity.start(getContext(), 0);
        break;
    }
    // Runs after whichever branch was taken, so every handled row click reaches it.
    onClickHandled();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_setting_ui;
  }

  @Override
  protected void initData() {
  }
}
