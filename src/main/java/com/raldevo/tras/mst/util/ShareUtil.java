/*
 * Opens the system share chooser with the given text sent as plain text.
 */
package com.raldevo.tras.mst.util;

import android.content.Context;
import android.content.Intent;

public final class ShareUtil {

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
