/*
 * Wires the feedback, policy and privacy views in MineFragment's layout to its viewClick method.
 * Each view gets its own DebouncingOnClickListener, so rapid repeat taps do not reach viewClick
 * twice.
 */
package com.raldevo.tras.mst.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wanyu.trtyas.fanyi.R;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the text names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  /**
   * Nothing is released here, because no target fields are assigned and the listeners stay
   * attached to their views.
   */
  @Override
  public void unbind() {
  }
}
