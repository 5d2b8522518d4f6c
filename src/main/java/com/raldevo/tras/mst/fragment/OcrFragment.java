/*
 * Image-to-text recognition screen. The user picks a recognition type from an icon list or a
 * separate icon, then supplies a picture from the camera page or the media picker. The picture
 * path goes to the OcrHelper method for that type. recognizeType is the state shared between the
 * pickers and recognizeImage. A successful non-empty result opens DistinguishActivity, and errors
 * or empty results show a toast. Views are found through an id cache that is cleared when the view
 * is destroyed.
 */
package com.raldevo.tras.mst.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldevo.tras.mst.activity.DistinguishActivity;
import com.raldevo.tras.mst.activity.PhotographActivity;
import com.raldevo.tras.mst.activity.PickerMediaActivity;
import com.raldevo.tras.mst.adapter.OcrTypeAdapter;
import com.raldevo.tras.mst.base.AppConfig;
import com.raldevo.tras.mst.base.BaseFragment;
import com.raldevo.tras.mst.entity.MediaModel;
import com.raldevo.tras.mst.util.PermissionHelper;
import com.raldevo.tras.mst.utils.ocr.OcrCallback;
import com.raldevo.tras.mst.utils.ocr.OcrHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wanyu.trtyas.fanyi.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

/**
 * 图片文字识别
 */
public final class OcrFragment extends BaseFragment {
  /**
   * Read only by recognizeImage. List positions 0 to 2 set it directly and the separate icon sets
   * 3. It starts at 0, so recognizeGeneral is used until the user picks something else.
   */
  private int recognizeType;
  /**
   * Map from view id to found view, filled lazily by findCachedView and emptied in onDestroyView.
   */
  private HashMap viewCache;

  // 拍照页面返回图片路径后进行识别
  private final ActivityResultLauncher<Intent> photographLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public final void onActivityResult(ActivityResult result) {
          String path;
          // A cancelled result, or one without data, is ignored with no feedback.
          if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            path = data.getStringExtra("picturePath");
            // The camera page returns the path under the picturePath extra. A null or empty path
            // skips recognition.
            if (!(path == null || path.length() == 0)) {
              recognizeImage(path);
            }
          }
        }
      });

  private final void recognizeImage(String imagePath) {
    // Recognition runs only when the feature switch equals "1" or featureUnlocked is set.
    // Otherwise it returns before any loading message is shown.
    if (!"1".equals(AppConfig.getFeatureSwitch())
        && !AppConfig.featureUnlocked) return;
    showLoading("正在识别...");
    OcrCallback callback = new OcrCallback() {
      @Override
      public void onError(String msg) {
        // Both callbacks hide the loading message first, pairing with the showLoading call above.
        hideLoading();
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(String result) {
        hideLoading();
        // An empty result counts as nothing recognized and does not open the result page.
        if (result.length() == 0) {
          Toast.makeText(getContext(), "未识别到内容！", Toast.LENGTH_SHORT).show();
        } else {
          DistinguishActivity.start(getContext(), result);
        }
      }
    };
    // 按所选识别类型调用对应的识别接口
    switch (this.recognizeType) {
      // Values outside 0 to 3 match no case and start no request.
      case 0:
        OcrHelper.recognizeGeneral(this, imagePath, callback);
        break;
      case 1:
        OcrHelper.recognizeAccurate(this, imagePath, callback);
        break;
      case 2:
        OcrHelper.recognizeHandwriting(this, imagePath, callback);
        break;
      case 3:
        OcrHelper.recognizeBasic(this, imagePath, callback);
        break;
    }
  }

  /**
   * Bottom sheet offering camera, gallery or cancel. Each choice dismisses the sheet first, so it
   * is gone before a permission prompt or the next screen appears.
   */
  private final void showSourceDialog() {
    final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.CustomDialog);
    dialog.setContentView(R.layout.dialog_ocr);
    ((TextView) dialog.findViewById(R.id.tv_photo)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        dialog.dismiss();
        // The camera page is launched only from onGranted, after both camera and storage
        // permissions are granted. Its result returns through photographLauncher.
        PermissionHelper.request(OcrFragment.this, new PermissionHelper.PermissionCallback() {
          @Override
          public final void onGranted() {
            photographLauncher.launch(new Intent(getContext(), PhotographActivity.class));
          }
        }, "android.permission.CAMERA",
            "android.permission.MANAGE_EXTERNAL_STORAGE");
      }
    });
    ((TextView) dialog.findViewById(R.id.tv_photos)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        dialog.dismiss();
        PickerMediaActivity.start(getActivity(), 1, new PickerMediaActivity.OnPickListener() {
          @Override
          public void onPicked(ArrayList<MediaModel> mediaList) {
            // Only the first picked item is used, so the picker must return at least one item.
            String path = mediaList.get(0).getPath();
            recognizeImage(path);
          }
        });
      }
    });
    ((TextView) dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new DismissClickListener(dialog));
    dialog.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_ocr;
  }

  @Override
  protected void initViews() {
    // Three icon items, so list positions 0, 1 and 2 map to recognizeGeneral, recognizeAccurate
    // and recognizeHandwriting.
    OcrTypeAdapter adapter = new OcrTypeAdapter(CollectionsKt.mutableListOf(new Integer[]{R.mipmap.ic_ocr02, R.mipmap.ic_ocr03, R.mipmap.ic_ocr06}));
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        recognizeType = position;
        onClickHandled();
      }
    });
    RecyclerView recycler = (RecyclerView) findCachedView(R.id.recycler_ocr);
    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    recycler.setAdapter(adapter);
    ((ImageView) findCachedView(R.id.iv_ocr)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The separate icon selects type 3, recognizeBasic, which the list cannot reach.
        recognizeType = 3;
        onClickHandled();
      }
    });
  }

  /**
   * Posting to the icon view delays the source dialog until a later turn of the message queue,
   * after the current setup has finished.
   */
  @Override
  protected void onDeferredInit() {
    ((ImageView) findCachedView(R.id.iv_ocr)).post(new Runnable() {
      @Override
      public final void run() {
        OcrFragment.this.showSourceDialog();
      }
    });
  }

  public void clearViewCache() {
    if (this.viewCache != null) this.viewCache.clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  // 按 id 缓存查找到的视图
  public View findCachedView(int id) {
    // The map is created on first use, so a lookup works even before any clear.
    if (this.viewCache == null) this.viewCache = new HashMap();
    View result = (View) this.viewCache.get(id);
    if (result == null) {
      View view = getView();
      // Before the view exists or after it is gone there is nothing to search, so null is returned
      // and nothing is cached.
      if (view == null) return null;
      result = view.findViewById(id);
      // A null from findViewById is stored too, but get then returns null, so the search simply
      // repeats on the next call.
      this.viewCache.put(id, result);
    }
    return result;
  }
}
