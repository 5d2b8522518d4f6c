/*
 * Translates the text typed into an input field from a chosen source language to a chosen target
 * language, shows the result, and lets the user copy or share it. initViews wires every listener
 * through bindListeners. Language picks, the swap button and each text edit all lead into
 * doTranslate, which reads the input and both language codes and hands them to TranslateService. A
 * request counter, shared by doTranslate and its callback, lets only the answer to the newest call
 * reach the result view. Views are found through findCachedView, whose map is emptied in
 * onDestroyView.
 */
package com.raldevo.tras.mst.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldevo.tras.mst.App;
import com.raldevo.tras.mst.base.AppConfig;
import com.raldevo.tras.mst.base.BaseFragment;
import com.raldevo.tras.mst.util.LanguageProvider;
import com.raldevo.tras.mst.util.ShareUtil;
import com.raldevo.tras.mst.util.translate.OcrCallback;
import com.raldevo.tras.mst.util.translate.TranslateCallbackHelper;
import com.raldevo.tras.mst.util.translate.TranslateService;
import com.raldevo.tras.mst.entity.LanguageModel;
import com.raldevo.tras.mst.view.LanguageDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.wanyu.trtyas.fanyi.R;

import java.util.HashMap;
import java.util.Objects;

public final class TranslateFragment2 extends BaseFragment {
  /**
   * These static accessors take the fragment as an argument; the anonymous listeners below read
   * and change the language fields and call doTranslate through them.
   */
  public static final String getSourceLanguage(TranslateFragment2 fragment) {    return fragment.sourceLanguage;  }
  public static final String getTargetLanguage(TranslateFragment2 fragment) {    return fragment.targetLanguage;  }
  public static final Context getAttachedContext(TranslateFragment2 fragment) {    return fragment.context;  }
  /**
   * The "auto" default is what the swap handler checks for. While the source is still "auto",
   * swapping does nothing.
   */
  private String sourceLanguage = "auto";
  private String targetLanguage = "en";
  /**
   * Incremented by every doTranslate call, including calls that only clear the output or are
   * refused, so any callback still pending from an earlier call no longer matches.
   */
  private int requestCount;
  public static final void setSourceLanguage(TranslateFragment2 fragment, String value) {    fragment.sourceLanguage = value;  }
  public static final void setTargetLanguage(TranslateFragment2 fragment, String value) {    fragment.targetLanguage = value;  }
  public static final void doTranslate(TranslateFragment2 fragment) {    fragment.doTranslate();  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_text;
  }

  @Override
  protected void initViews() {
    bindListeners();
  }

  @Override
  protected void initData() {
  }

  /**
   * The fragment's view must exist here. Without it, findCachedView returns null and each
   * setOnClickListener call would throw.
   */
  private final void bindListeners() {
    ((QMUIAlphaTextView)findCachedView(R.id.qtv_language1)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        new LanguageDialog(getContext()).addItems(LanguageProvider.getSourceLanguages(), new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            // The index is looked up in a fresh getSourceLanguages() result. It only matches the
            // picked row if that list keeps the same order it had when passed to addItems.
            LanguageModel model = LanguageProvider.getSourceLanguages().get(which);
            
            // A source equal to the current target is refused with a toast and the dialog stays
            // open. Otherwise the dialog closes, the code and both labels are updated, and the
            // text is translated again.
            if (Objects.equals(getTargetLanguage(TranslateFragment2.this), model.getCode())) {
              Toast.makeText(getAttachedContext(TranslateFragment2.this), "\u8bf7\u9009\u62e9\u4e0d\u540c\u8bed\u8a00\u8fdb\u884c\u7ffb\u8bd1\uff01", 
                Toast.LENGTH_SHORT).show();
            } else {
              dialog.dismiss();
              setSourceLanguage(TranslateFragment2.this, model.getCode());
              ((QMUIAlphaTextView)findCachedView(R.id.qtv_language1)).setText(model.getTitle());
              ((TextView)findCachedView(R.id.tv_language1)).setText(model.getTitle());
              doTranslate(TranslateFragment2.this);
            }
          }
        }).show();
      }
    });
    ((QMUIAlphaTextView)findCachedView(R.id.qtv_language2)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        new LanguageDialog(getContext()).addItems(LanguageProvider.getTargetLanguages(), new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            LanguageModel model = LanguageProvider.getTargetLanguages().get(which);
            
            // This mirrors the source picker and refuses a target equal to the current source.
            if (Objects.equals(getSourceLanguage(TranslateFragment2.this), model.getCode())) {
              Toast.makeText(getAttachedContext(TranslateFragment2.this), "\u8bf7\u9009\u62e9\u4e0d\u540c\u8bed\u8a00\u8fdb\u884c\u7ffb\u8bd1\uff01", 
                Toast.LENGTH_SHORT).show();
            } else {
              dialog.dismiss();
              setTargetLanguage(TranslateFragment2.this, model.getCode());
              ((QMUIAlphaTextView)findCachedView(R.id.qtv_language2)).setText(model.getTitle());
              ((TextView)findCachedView(R.id.tv_language2)).setText(model.getTitle());
              doTranslate(TranslateFragment2.this);
            }
          }
        }).show();
      }
    });
    ((QMUIAlphaImageButton)findCachedView(R.id.qib_swap)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // Auto-detect cannot become a target language, so no swap then
        if (Objects.equals(getSourceLanguage(TranslateFragment2.this), "auto")) {
          return;
        } else {
          // The old source code and title are saved first because both are overwritten below. For
          // example, source "fr" with target "en" becomes source "en" with target "fr".
          String oldSource = getSourceLanguage(TranslateFragment2.this);
          String oldSourceTitle = ((QMUIAlphaTextView)TranslateFragment2.this.findCachedView(R.id.qtv_language1)).getText().toString();
          ((QMUIAlphaTextView)TranslateFragment2.this.findCachedView(R.id.qtv_language1)).setText(((AppCompatTextView)TranslateFragment2.this.findCachedView(R.id.qtv_language2)).getText());
          ((TextView)findCachedView(R.id.tv_language1)).setText(((QMUIAlphaTextView)TranslateFragment2.this.findCachedView(R.id.qtv_language2)).getText());
          ((QMUIAlphaTextView)TranslateFragment2.this.findCachedView(R.id.qtv_language2)).setText(oldSourceTitle);
          ((TextView)findCachedView(R.id.tv_language2)).setText(oldSourceTitle);
          // The source must take the target's value before setTargetLanguage overwrites it with
          // the saved old source.
          setSourceLanguage(TranslateFragment2.this, getTargetLanguage(TranslateFragment2.this));
          setTargetLanguage(TranslateFragment2.this, oldSource);
          doTranslate(TranslateFragment2.this);
        }
      }
    });
    EditText translateInput = (EditText)findCachedView(R.id.et_translate);
    translateInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Each edit starts a full request. Typing "abc" sends three requests, and only the third
        // one's result is shown.
        doTranslate(TranslateFragment2.this);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }


      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

    });
    ((QMUIAlphaImageButton)findCachedView(R.id.qib_copy)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        TextView resultView = (TextView)findCachedView(R.id.tv_translate);
        String content = resultView.getText().toString();
        // When the result is empty, nothing is copied.
        if (content.length() > 0) {
          App.getInstance().copyText(content);
        }

      }

    });
    ((QMUIAlphaImageButton)findCachedView(R.id.qib_share)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        TextView resultView = (TextView)findCachedView(R.id.tv_translate);
        String content = resultView.getText().toString();
        // When the result is empty, no share is started.
        if (content.length() > 0) {
          ShareUtil.shareText(getContext(), content);
        }

      }

    });
  }

  private final void doTranslate() {
    EditText translateInput = (EditText)findCachedView(R.id.et_translate);
    final String source = translateInput.getText().toString();
    // The pre-incremented value is captured as final, so the callback can compare it with the
    // counter when the reply arrives.
    final int request = ++this.requestCount;
    // Empty input clears the result without calling the service. Because the counter was already
    // bumped, any reply still pending for older text is discarded.
    if (source.length() == 0) {
      TextView resultView = (TextView)findCachedView(R.id.tv_translate);
      resultView.setText("");
    } else if (!AppConfig.translateEnabled) {
      Toast.makeText(this.requireContext(), "\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 
        Toast.LENGTH_SHORT).show();
    } else {
      TranslateService.translate(this, source, this.sourceLanguage, this.targetLanguage, new OcrCallback() {
        @Override
        public final void onSuccess(String str) {
          // Only the answer to the newest input is shown, and none once the view is gone.
          if (request != requestCount || getView() == null) return;
          TextView resultView = (TextView)findCachedView(R.id.tv_translate);
          resultView.setText(str);
        }

        @Override
        public void onFailure(String message){
          // Failures go to the helper without the staleness check that onSuccess applies.
          TranslateCallbackHelper.onFailure(this, message);
        }
      });
    }
  }

  public void clearViewCache() {
    // The map is still null if no lookup has happened yet.
    if (viewCache != null) {
      viewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cached views belong to the destroyed hierarchy, so they must not be returned after the
    // view is created again.
    clearViewCache();
  }

  // Looks up views by id once and keeps them until the view is destroyed
  public View findCachedView(int id) {
    Object cached;
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // Ids are boxed to Integer keys.
    cached = this.viewCache.get(id);
    View result;
    if (cached == null) {
      View view = this.getView();
      // Without a view, nothing is cached, so a later call tries again.
      if (view == null) {
        return null;
      }

      // The result of findViewById is stored even when it is null. A stored null reads the same as
      // a missing entry, so that id is looked up again on every call.
      result = view.findViewById(id);
      this.viewCache.put(id, result);
    } else {
      result = (View) cached;
    }

    return result;
  }

  /**
   * This map is created lazily in findCachedView and maps view ids to views.
   */
  private HashMap viewCache;
}
