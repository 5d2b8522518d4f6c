/*
 * Menu dialog builder that adds one entry per language title.
 */
package com.raldevo.tras.mst.view;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.raldevo.tras.mst.entity.LanguageModel;

import java.util.List;

/**
 * Lists languages by title; the listener gets the index of the pick.
 */
public class LanguageDialog extends QMUIDialog.MenuDialogBuilder {

    public LanguageDialog(Context context) {
        super(context);
    }

    public LanguageDialog addItems(List<LanguageModel> languages, DialogInterface.OnClickListener listener) {
        // Entries are added in list order, so the index the listener receives is the position in
        // the list that was passed.
        for (LanguageModel language : languages) {
            addItem(language.getTitle(), listener);
        }
        return this;
    }
}
