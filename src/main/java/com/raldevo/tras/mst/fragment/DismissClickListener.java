/*
 * Click listener that closes the bottom sheet dialog it was built with; the OCR source dialog uses
 * it for its cancel row.
 */
package com.raldevo.tras.mst.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

final class DismissClickListener implements View.OnClickListener {
  final BottomSheetDialog dialog;

  DismissClickListener(BottomSheetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
