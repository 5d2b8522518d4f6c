/*
 * Runs a hold-to-talk voice translation screen. Pressing the record button checks audio and
 * storage permissions, shows a recording dialog and starts the speech translator in the direction
 * chosen by two radio buttons; releasing it dismisses the dialog and stops the translator. Results
 * come back through the translator listener, which adds each successful recognition and
 * translation as a left or right bubble and scrolls to it. A menu picks one of eight pairs, and
 * updateLanguageUi turns selectedIndex into targetLanguage, relabels the second button and loads
 * that pair's phrase list. View lookups go through a per-fragment cache that is cleared when the
 * view is destroyed.
 */
package com.raldevo.tras.mst.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldevo.tras.mst.adapter.VoiceAdapter;
import com.raldevo.tras.mst.base.AppConfig;
import com.raldevo.tras.mst.base.BaseFragment;
import com.raldevo.tras.mst.entity.TranslateVoiceModel;
import com.raldevo.tras.mst.util.LanguageProvider;
import com.raldevo.tras.mst.util.PermissionHelper;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.wanyu.trtyas.fanyi.R;

import sdk.permission.core.PermissionUtils;
import sdk.translate.speech.api.SpeechTranslator;
import sdk.translate.speech.api.TranslateListener;
import sdk.translate.speech.api.TranslatorConfig;
import sdk.translate.speech.api.model.TranslateLanguage;
import sdk.translate.speech.api.model.TranslateResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class TranslateVoiceFragment extends BaseFragment {
    /**
     * Menu labels for the language pairs; an entry's position is the selectedIndex value that
     * updateLanguageUi maps to a target language, so this order must match its cases 1 to 7, with
     * 0 taking the default English branch.
     */
    private final String[] pairNames = new String[]{
        "中英对话",
        "中日对话",
        "中韩对话",
        "中泰对话",
        "中德对话",
        "中俄对话",
        "中法对话",
        "中西对话",
    };
    private SpeechTranslator translator;
    private VoiceAdapter adapter;
    /**
     * Source always stays Chinese and only targetLanguage is reassigned by updateLanguageUi; which
     * of the two is spoken is decided on each press by the radio buttons.
     */
    private String sourceLanguage = TranslateLanguage.Chinese.getCode();
    private String targetLanguage = TranslateLanguage.English.getCode();

    /**
     * Non-null only between a press that showed the recording dialog and the release or cancel
     * that dismisses it; the release path treats it as the sign that a recording was begun.
     */
    private Dialog dialog;

    /**
     * Index into pairNames, 0 being the Chinese-English pair; it outlives a re-created view so
     * updateLanguageUi can restore the pair.
     */
    private int selectedIndex;
    /**
     * Title shown in the recording dialog; replaced by the checked radio button's label whenever
     * the selection changes.
     */
    private String title = "说中文";

    /**
     * Maps view ids to looked-up views for findViewCached; emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_translate_voice;
    }

    @Override
    protected void initViews() {
        super.initViews();
        QMUIAlphaImageButton btn_delete = (QMUIAlphaImageButton) this.findViewCached(R.id.btn_delete);

        // Clearing replaces the adapter data with an empty list, wiping both the conversation and
        // any loaded phrase items.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceAdapter adapter = TranslateVoiceFragment.getAdapter(TranslateVoiceFragment.this);
                if (adapter != null) {
                    adapter.setNewInstance(new ArrayList<>());
                }
            }
        });


        this.setupListeners();
        // The adapter starts with the Chinese-English phrases; updateLanguageUi below swaps in the
        // list for whichever pair is selected.
        this.adapter = new VoiceAdapter(LanguageProvider.getChineseEnglishItems());
        RecyclerView recycler = (RecyclerView) this.findViewCached(R.id.recycler_translate_voice);

        recycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recycler.setAdapter(this.adapter);
        // A re-created view shows the pair that is still selected.
        this.updateLanguageUi();
        TranslatorConfig config = new TranslatorConfig("YOUR_APP_ID", "YOUR_APP_SECRET");
        this.translator = new SpeechTranslator(this.getContext(), config);
        if (this.translator != null) {
            this.translator.setListener(new TranslateListener() {
                @Override
                public final void onResult(int state, TranslateResult result) {
                    // Only state 0 is handled and other states are ignored; within it, error code
                    // 0 means a usable result, and any other code is only printed to standard
                    // output with nothing added to the list.
                    if (state == 0) {
                        if (result.getErrorCode() == 0) {
                            TranslateVoiceModel model;
                            // Chinese speech goes on the left, the other language on the right
                            if (Objects.equals(result.getFromLanguage(), TranslateLanguage.Chinese.getCode())) {
                                model = new TranslateVoiceModel(R.layout.item_translate_voice_left);
                            } else {
                                model = new TranslateVoiceModel(R.layout.item_translate_voice_right);
                            }

                            model.setContent(result.getRecognizedText());
                            model.setTranslation(result.getTranslation());
                            VoiceAdapter adapter = TranslateVoiceFragment.getAdapter(TranslateVoiceFragment.this);
                            if (adapter != null) {
                                // The bubble goes at the end of the list, and the scroll that
                                // follows brings it into view.
                                adapter.addData(model);
                            }

                            TranslateVoiceFragment.scrollListToEnd(TranslateVoiceFragment.this);
                        } else {
                            String message = "最终识别结果：" + result.getRecognizedText();
                            System.out.println(message);
                            message = "语音翻译出错 错误码：" + result.getErrorCode() + " 错误信息：" + result.getErrorMessage();
                            System.out.println(message);
                        }
                    }
                }
            });
        }
    }

    /**
     * Static accessors taking the fragment let the anonymous listeners below reach its private
     * fields and methods.
     */
    public static final VoiceAdapter getAdapter(TranslateVoiceFragment fragment) {
        return fragment.adapter;
    }

    public static final SpeechTranslator getTranslator(TranslateVoiceFragment fragment) {
        return fragment.translator;
    }

    public static final Dialog getDialog(TranslateVoiceFragment fragment) {
        return fragment.dialog;
    }

    public static final void setDialog(TranslateVoiceFragment fragment, Dialog dialog) {
        fragment.dialog = dialog;
    }

    public static final String[] getPairNames(TranslateVoiceFragment fragment) {
        return fragment.pairNames;
    }

    public static final String getSourceLanguage(TranslateVoiceFragment fragment) {
        return fragment.sourceLanguage;
    }

    public static final String getTargetLanguage(TranslateVoiceFragment fragment) {
        return fragment.targetLanguage;
    }

    public static final int getSelectedIndex(TranslateVoiceFragment fragment) {
        return fragment.selectedIndex;
    }

    public static final void setSelectedIndex(TranslateVoiceFragment fragment, int index) {
        fragment.selectedIndex = index;
    }

    public static final void scrollListToEnd(TranslateVoiceFragment fragment) {
        fragment.scrollToLatest();
    }

    public static final void setTitle(TranslateVoiceFragment fragment, String title) {
        fragment.title = title;
    }

    public static final void startRecordDialog(TranslateVoiceFragment fragment) {
        fragment.showRecordDialog();
    }

    public static final void updateTranslationPair(TranslateVoiceFragment fragment) {
        fragment.updateLanguageUi();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private final void setupListeners() {
        QMUIAlphaTextView languageView = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_language);

        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The menu items are pairNames, so the clicked position which is directly the new
                // selectedIndex.
                QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getContext());
                builder.addItems(TranslateVoiceFragment.getPairNames(TranslateVoiceFragment.this), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Re-picking the current pair does nothing, because updateLanguageUi
                        // replaces the adapter list and would throw away the conversation.
                        if (TranslateVoiceFragment.getSelectedIndex(TranslateVoiceFragment.this) != which) {
                            TranslateVoiceFragment.setSelectedIndex(TranslateVoiceFragment.this, which);
                            TranslateVoiceFragment.updateTranslationPair(TranslateVoiceFragment.this);
                        }
                    }
                });
                builder.show();
            }
        });

        ((RadioGroup) this.findViewCached(R.id.rg_translate_voice)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button;
                // Only the two known button ids are handled; any other id, including -1 when the
                // group has no checked button, leaves the title as it was.
                switch (checkedId) {
                    case R.id.rb_translate_voice1:
                        button = (RadioButton) TranslateVoiceFragment.this.findViewCached(R.id.rb_translate_voice1);
                        break;
                    case R.id.rb_translate_voice2:
                        button = (RadioButton) TranslateVoiceFragment.this.findViewCached(R.id.rb_translate_voice2);
                        break;
                    default:
                        return;
                }

                // The button's displayed text becomes the dialog title, so a relabel done in
                // updateLanguageUi carries into the next recording dialog.
                TranslateVoiceFragment.setTitle(TranslateVoiceFragment.this, button.getText().toString());
            }
        });

        // Hold the button to record, release it to stop
        ((QMUIAlphaImageButton) this.findViewCached(R.id.btn_record)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Both permissions must be granted before the dialog is shown or the
                        // translator started.
                        if (PermissionUtils.isGranted(TranslateVoiceFragment.this.getActivity(), "android.permission.RECORD_AUDIO",
                                "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            TranslateVoiceFragment.startRecordDialog(TranslateVoiceFragment.this);
                            // The dialog is already showing at this point, so with translation
                            // disabled the user still sees it until release, together with a busy
                            // toast.
                            if (!AppConfig.translateEnabled) {
                                Toast.makeText(TranslateVoiceFragment.this.requireContext(), "网络繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                RadioButton secondButton = (RadioButton) TranslateVoiceFragment.this.findViewCached(R.id.rb_translate_voice2);

                                // With the second button checked the user speaks the other
                                // language, so the direction is swapped: for the Thai pair, from
                                // is the Thai code and to is Chinese.
                                if (secondButton.isChecked()) {
                                    SpeechTranslator translator = TranslateVoiceFragment.getTranslator(TranslateVoiceFragment.this);
                                    if (translator == null) {
                                        // Returning here still consumes the event; the dialog
                                        // stays up until the release closes it.
                                        return true;
                                    }

                                    String from = TranslateVoiceFragment.getTargetLanguage(TranslateVoiceFragment.this);

                                    String to = TranslateVoiceFragment.getSourceLanguage(TranslateVoiceFragment.this);

                                    translator.start(from, to);

                                } else {
                                    SpeechTranslator translator = TranslateVoiceFragment.getTranslator(TranslateVoiceFragment.this);
                                    if (translator == null) {
                                        return true;
                                    }

                                    String from = TranslateVoiceFragment.getSourceLanguage(TranslateVoiceFragment.this);

                                    String to = TranslateVoiceFragment.getTargetLanguage(TranslateVoiceFragment.this);

                                    translator.start(from, to);
                                }
                            }
                        } else {

                            // The callback ignores the grant, so once permission is given the user
                            // has to press again to record.
                            PermissionHelper.request(TranslateVoiceFragment.this, EmptyPermissionCallback.INSTANCE,
                                    "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // A null dialog means the press never got past the permission check, so
                        // there is nothing to dismiss or stop.
                        if (TranslateVoiceFragment.getDialog(TranslateVoiceFragment.this) != null) {
                            TranslateVoiceFragment.getDialog(TranslateVoiceFragment.this).dismiss();

                            // Clearing the field keeps a later cancel or release from dismissing
                            // the same dialog twice.
                            TranslateVoiceFragment.setDialog(TranslateVoiceFragment.this, null);

                            SpeechTranslator translator = TranslateVoiceFragment.getTranslator(TranslateVoiceFragment.this);
                            if (translator != null) {
                                translator.stop();
                            }
                        }
                    default:
                }

                // Consuming every event keeps this view receiving the release that ends the
                // recording.
                return true;
            }
        });
    }

    private final void scrollToLatest() {
        // A live view is required because findViewCached returns null without one; with an empty
        // list last is -1.
        if (this.adapter != null && this.getView() != null) {
            RecyclerView recycler = (RecyclerView) this.findViewCached(R.id.recycler_translate_voice);

            int last = this.adapter.getItemCount() - 1;
            recycler.scrollToPosition(last);
        }
    }

    private final void showRecordDialog() {
        // A new dialog is built on each press and stored in the field that the release handler
        // dismisses.
        this.dialog = new Dialog(this.context, R.style.CustomDialog);

        this.dialog.setContentView(R.layout.dialog_voice);

        TextView titleView = (TextView) this.dialog.findViewById(R.id.tv_title);
        titleView.setText(this.title);
        // Glide loads the animated recording image into the dialog, bound to this fragment's
        // lifecycle.
        Glide.with(this).load(R.mipmap.ic_record_gif).into((ImageView) this.dialog.findViewById(R.id.iv_record));

        this.dialog.show();
    }

    @SuppressLint({"SetTextI18n"})
    private final void updateLanguageUi() {
        TextView languageView = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_language);
        // selectedIndex must lie in 0 to 7 to index pairNames, or this lookup throws.
        languageView.setText(this.pairNames[this.selectedIndex] + "翻译");

        VoiceAdapter adapter;
        ArrayList<TranslateVoiceModel> list;
        RadioButton button;
        // Each case sets the target code, relabels the second button in that language and loads
        // the matching phrase list; index 0 and any unlisted value fall to the English default.
        switch (this.selectedIndex) {
            case 1:
                this.targetLanguage = TranslateLanguage.Japanese.getCode();

                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);
                button.setText("日本語を話す");

                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseJapaneseItems();
                    adapter.setList(list);
                }
                break;
            case 2:
                this.targetLanguage = TranslateLanguage.Korean.getCode();

                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);
                button.setText("한국말을하다");

                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseKoreanItems();
                    adapter.setList(list);
                }
                break;
            case 3:
                this.targetLanguage = TranslateLanguage.Thai.getCode();
                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);
                button.setText("พูดภาษาไทย");

                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseThaiItems();
                    adapter.setList(list);
                }
                break;
            case 4:
                this.targetLanguage = TranslateLanguage.German.getCode();
                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);
                button.setText("Sprechen Sie Deutsch");

                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseGermanItems();
                    adapter.setList(list);
                }
                break;
            case 5:
                this.targetLanguage = TranslateLanguage.Russian.getCode();
                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);

                button.setText("говорить по - русски");
                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseRussianItems();
                    adapter.setList(list);
                }
                break;
            case 6:
                this.targetLanguage = TranslateLanguage.French.getCode();
                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);

                button.setText("Français parlé");
                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseFrenchItems();
                    adapter.setList(list);
                }
                break;
            case 7:
                this.targetLanguage = TranslateLanguage.Spanish.getCode();
                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);
                button.setText("Habla español");
                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseSpanishItems();
                    adapter.setList(list);
                }
                break;
            default:
                this.targetLanguage = TranslateLanguage.English.getCode();
                button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);

                button.setText("Speak English");
                adapter = this.adapter;
                if (adapter != null) {
                    list = LanguageProvider.getChineseEnglishItems();
                    adapter.setList(list);
                }
                break;
        }

        // Moves to the end of the list just loaded.
        this.scrollToLatest();

        RadioGroup radioGroup = (RadioGroup) this.findViewCached(R.id.rg_translate_voice);

        // Resetting to the first button makes every pair start in the Chinese-speaking direction,
        // and if the selection moved, the checked-change listener copies that button's text into
        // title.
        radioGroup.check(R.id.rb_translate_voice1);
        button = (RadioButton) this.findViewCached(R.id.rb_translate_voice2);
        // Only the first two pairs offer speaking the second language
        boolean hideSecond = this.selectedIndex > 1;

        // The second button is hidden for index 2 and above.
        button.setVisibility(hideSecond ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops cached views so lookups made after a new view is created search the new hierarchy.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is torn down stops cached views from outliving the hierarchy
        // they came from.
        this.clearViewCache();
    }

    /**
     * Returns the cached view for an id, otherwise finds it under getView and caches it; with no
     * view it returns null without caching. A null lookup result is stored too, but since null
     * reads as a miss it is searched again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;

    }
}
