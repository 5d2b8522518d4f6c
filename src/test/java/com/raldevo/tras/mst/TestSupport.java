/*
 * Holds helpers the UI tests share. startServer launches ApiServer on a port the system picks and
 * points AppConfig.apiUrl at it; the caller must stop the returned server. waitFor and idle drain
 * Robolectric's main looper, while fragment, clickItem, text and clickInDialog reach views.
 * picture draws test images.
 */
package com.raldevo.tras.mst;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raldevo.tras.mst.base.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.ApiServer;

/**
 * What the tests share: the API stand-in on a free port, waiting for answers, finding views.
 */
final class TestSupport {

    static HttpServer startServer() throws IOException {
        HttpServer server = ApiServer.start(0);
        AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return server;
    }

    // Runs the main looper until the condition holds, for at most 20 seconds
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper, checks the condition and then sleeps 20 ms; a condition met
        // on the third round returns after about 40 ms of sleep.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // After the 20-second deadline, the condition is checked once more, and a false result
        // fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The child fragments of each section are searched before the section itself, and the
        // first match in manager order wins.
        for (Fragment section : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : section.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
            if (type.isInstance(section)) {
                return type.cast(section);
            }
        }
        throw new AssertionError(type + " not found");
    }

    static void clickItem(RecyclerView list, int position) {
        // The list has no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition returns null. Only positions that fit in 320 by 480
        // pixels get a holder.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Clicks the item showing the text in the newest dialog
    static void clickInDialog(String text) {
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The matching text is often a label inside a clickable row, so the search climbs to the
        // nearest clickable ancestor.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the search
        // is depth-first and returns the first match, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // A PNG with the word printed large, or a blank one for null
    static File picture(String word) throws IOException {
        // Draws a 480 by 160 white image; the word goes in black 64-point bold sans serif, with
        // its baseline starting at x 40, y 105.
        BufferedImage image = new BufferedImage(480, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 480, 160);
        if (word != null) {
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
            g.drawString(word, 40, 105);
        }
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
