/*
 * Static source of language lists and sample conversations. Each call builds new lists and models,
 * so callers may modify what they receive without affecting later calls.
 */
package com.raldevo.tras.mst.util;

import com.raldevo.tras.mst.entity.LanguageModel;
import com.raldevo.tras.mst.entity.TranslateVoiceModel;
import com.wanyu.trtyas.fanyi.R;

import java.util.ArrayList;
import java.util.List;

public final class LanguageProvider {

    public static List<LanguageModel> getSourceLanguages() {
        // The source list is the target list with automatic detection inserted at index 0, so
        // every source index is one more than the same language's target index: English is 1 among
        // targets and 2 among sources.
        List<LanguageModel> list = getTargetLanguages();
        list.add(0, new LanguageModel("auto", "自动检测"));
        return list;
    }

    public static List<LanguageModel> getTargetLanguages() {
        List<LanguageModel> list = new ArrayList<>();
        list.add(new LanguageModel("zh", "中文"));
        list.add(new LanguageModel("en", "英语"));
        list.add(new LanguageModel("ja", "日语"));
        list.add(new LanguageModel("ko", "韩语"));
        list.add(new LanguageModel("th", "泰语"));
        list.add(new LanguageModel("de", "德语"));
        list.add(new LanguageModel("ru", "俄语"));
        list.add(new LanguageModel("fr", "法语"));
        list.add(new LanguageModel("es", "西班牙语"));
        return list;
    }

    public static ArrayList<TranslateVoiceModel> getChineseEnglishItems() {
        // Each pair method differs only in the two phrases it passes to sample.
        return sample("Hello", "Thank you");
    }

    public static ArrayList<TranslateVoiceModel> getChineseJapaneseItems() {
        return sample("こんにちは", "ありがとう");
    }

    public static ArrayList<TranslateVoiceModel> getChineseKoreanItems() {
        return sample("안녕하세요", "감사합니다");
    }

    public static ArrayList<TranslateVoiceModel> getChineseThaiItems() {
        return sample("สวัสดี", "ขอบคุณ");
    }

    public static ArrayList<TranslateVoiceModel> getChineseGermanItems() {
        return sample("Hallo", "Danke");
    }

    public static ArrayList<TranslateVoiceModel> getChineseRussianItems() {
        return sample("Привет", "Спасибо");
    }

    public static ArrayList<TranslateVoiceModel> getChineseFrenchItems() {
        return sample("Bonjour", "Merci");
    }

    public static ArrayList<TranslateVoiceModel> getChineseSpanishItems() {
        return sample("Hola", "Gracias");
    }

    // 你好 said in Chinese on the left, then a thank-you in the other language on the right
    private static ArrayList<TranslateVoiceModel> sample(String hello, String thanks) {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();
        // The left bubble has Chinese content and the other language as its translation; the right
        // bubble reverses these roles.
        list.add(item(R.layout.item_translate_voice_left, "你好", hello));
        list.add(item(R.layout.item_translate_voice_right, thanks, "谢谢"));
        return list;
    }

    private static TranslateVoiceModel item(int layoutResId, String content, String translation) {
        // The layout id passed here becomes the item type the adapter uses to choose the bubble
        // layout.
        TranslateVoiceModel model = new TranslateVoiceModel(layoutResId);
        model.setContent(content);
        model.setTranslation(translation);
        return model;
    }
}
