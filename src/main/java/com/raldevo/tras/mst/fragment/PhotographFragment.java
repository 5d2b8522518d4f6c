/*
 * Camera-translation screen. When the fragment becomes visible to the user and camera and storage
 * permissions are granted, it puts a TextureView into the camera frame and builds a CameraHelper
 * on it. The capture button asks the helper for a picture, and the returned path goes to
 * TranslatePictureActivity with the current source and target language codes. Language labels and
 * codes change through list dialogs or the swap button. Flash follows the flash button's selected
 * state. The camera is released when the fragment is destroyed, not when its view is.
 */
package com.raldevo.tras.mst.fragment;

import android.content.DialogInterface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldevo.tras.mst.activity.TranslatePictureActivity;
import com.raldevo.tras.mst.base.BaseFragment;
import com.raldevo.tras.mst.core.BaseActivity;
import com.raldevo.tras.mst.entity.LanguageModel;
import com.raldevo.tras.mst.utils.CameraHelper;
import com.raldevo.tras.mst.util.LanguageProvider;
import com.raldevo.tras.mst.util.PermissionHelper;
import com.raldevo.tras.mst.view.LanguageDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.wanyu.trtyas.fanyi.R;

import java.util.HashMap;
import java.util.Objects;

/**
 * 拍照翻译
 */
public final class PhotographFragment extends BaseFragment {
  /**
   * Lazy id-to-view cache used by findCachedView and cleared together with the view.
   */
  private HashMap viewCache;
  /**
   * Language codes handed to the translate page. The constructor sets them to auto and en.
   */
  private String sourceLanguage;
  private String targetLanguage;
  /**
   * Non-null once startCamera has run. It is cleared only in onDestroy, so it outlives recreation
   * of the view.
   */
  private CameraHelper camera;
  private BaseActivity hostActivity;

  /**
   * Builds the preview surface and CameraHelper once. Later calls return at once while a camera
   * exists, so becoming visible again does not restart it.
   */
  private void startCamera() {
    if (this.camera != null) return;
    // Any earlier children of the camera frame are removed, so only this new TextureView holds the
    // preview.
    TextureView textureView = new TextureView(context);
    ((FrameLayout) findCachedView(R.id.fl_camera)).removeAllViews();
    ((FrameLayout) findCachedView(R.id.fl_camera)).addView(textureView);
    this.camera = new CameraHelper((BaseActivity) requireActivity(), textureView);
    if (this.camera != null) {
      this.camera.setPictureCallback(new CameraHelper.PictureCallback() {
        @Override
        public void onPictureTaken(String picturePath) {
          // The language fields are read when the picture arrives, so choices made after the
          // camera started still apply.
          TranslatePictureActivity.start(context, picturePath, sourceLanguage, targetLanguage);
        }
      });
    }
    if (this.camera != null) this.camera.start();
  }

  /**
   * Each label opens a dialog built from its language list. The chosen index then looks up that
   * same list again to get the code and the title.
   */
  private void initLanguageButtons() {
    ((QMUIAlphaTextView) findCachedView(R.id.qtv_language1)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        new LanguageDialog(getContext())
            .addItems(LanguageProvider.getSourceLanguages(), new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // which is the dialog row index. It is valid because the dialog was filled from this
            // same getSourceLanguages list.
            LanguageModel lang = LanguageProvider.getSourceLanguages().get(which);
            sourceLanguage = lang.getCode();
            ((QMUIAlphaTextView) findCachedView(R.id.qtv_language1)).setText(lang.getTitle());
          }
        }).show();
      }
    });
    ((QMUIAlphaTextView) findCachedView(R.id.qtv_language2)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        new LanguageDialog(getContext())
            .addItems(LanguageProvider.getTargetLanguages(), new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            LanguageModel lang = LanguageProvider.getTargetLanguages().get(which);
            targetLanguage = lang.getCode();
            ((QMUIAlphaTextView) findCachedView(R.id.qtv_language2)).setText(lang.getTitle());
          }
        }).show();
      }
    });
    // 交换源语言与目标语言（自动检测时不交换）
    ((QMUIAlphaImageButton) findCachedView(R.id.qib_change)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // With an auto source there is no concrete language to move into the target, so the swap
        // is skipped.
        if (Objects.equals(sourceLanguage, "auto")) return;
        // The old source code is kept before it is overwritten. For example, zh to en becomes en
        // to zh, for both the codes and the labels.
        String lang = sourceLanguage;
        AppCompatTextView sourceView = (QMUIAlphaTextView) findCachedView(R.id.qtv_language1);
        String title = sourceView.getText().toString();
        AppCompatTextView targetView = (QMUIAlphaTextView) findCachedView(R.id.qtv_language2);
        sourceView.setText(targetView.getText());
        targetView.setText(title);
        sourceLanguage = targetLanguage;
        targetLanguage = lang;
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_photograph;
  }

  @Override
  protected void initViews() {
    super.initViews();
    ((QMUIAlphaImageButton) findCachedView(R.id.qib_flash)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ImageButton flashButton = (QMUIAlphaImageButton) findCachedView(R.id.qib_flash);
        // The button's selected state is the only record of flash mode. If the camera does not
        // exist yet, only the icon changes.
        flashButton.setSelected(!flashButton.isSelected());
        if (flashButton.isSelected()) {
          flashButton.setImageResource(R.mipmap.ic_photograph_flash_t);
          if (camera != null) {
            camera.setFlash(true);
          }
        } else {
          flashButton.setImageResource(R.mipmap.ic_photograph_flash_f);
          if (camera != null) {
            camera.setFlash(false);
          }
        }
      }
    });
    ((QMUIAlphaImageButton) findCachedView(R.id.qib_capture)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // Capture does nothing until startCamera has created the helper.
        if (camera != null) {
          camera.takePicture();
        }
      }
    });
    initLanguageButtons();
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  /**
   * Releasing here ties the camera's lifetime to the fragment rather than its view. Nulling the
   * field lets a later startCamera build a new one.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.camera != null) this.camera.release();
    this.camera = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  // 按 id 缓存查找到的视图
  public View findCachedView(int id) {
    if (this.viewCache == null) this.viewCache = new HashMap();
    View result = (View) this.viewCache.get(id);
    if (result == null) {
      View view = getView();
      if (view == null) return null;
      result = view.findViewById(id);
      this.viewCache.put(id, result);
    }
    return result;
  }

  /**
   * The camera starts from the visibility hint, when a pager shows this page, and only after
   * camera and storage permissions are granted. Repeat visits reach the early return in
   * startCamera.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
        @Override
        public final void onGranted() {
          System.out.println("setUserVisibleHint");
          startCamera();
        }
      }, "android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE");
    }
  }

  /**
   * Delegates with no host activity, keeping the default language codes set below.
   */
  public PhotographFragment() {
    this(null);
  }

  public PhotographFragment(BaseActivity baseActivity) {
    super();
    this.hostActivity = baseActivity;
    // auto to en is the starting pair, and the swap button refuses to move auto into the target.
    this.sourceLanguage = "auto";
    this.targetLanguage = "en";
  }
}
