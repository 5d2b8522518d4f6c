/*
 * Assigns TranslateFragment's tab segment and pager fields from the layout and throws if either id
 * is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.raldevo.tras.mst.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.wanyu.trtyas.fanyi.R;

public class TranslateFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the same fragment's fields.
   */
  private TranslateFragment target;

  public TranslateFragment_ViewBinding(TranslateFragment target, View source) {
    this.target = target;
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
  }

  @Override
  public void unbind() {
    target.tabSegment = null;
    target.pager = null;
  }
}
