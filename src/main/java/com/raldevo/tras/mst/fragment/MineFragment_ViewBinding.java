package com.raldevo.tras.mst.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.wanyu.trtyas.fanyi.R;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    View view;
    view = butterknife.b.c.b(source, R.id.feedback, "method 'viewClick'");
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.b.c.b(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View v) {
        target.viewClick(v);
      }
    });
    view = butterknife.b.c.b(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
