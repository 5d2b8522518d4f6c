/*
 * Client for the app's HTTP API: translate and OCR both go through request, which runs on a new
 * thread, reads a JSON answer and posts at most one callback to the main looper. A request without
 * a file is a plain GET; with a file, the file's bytes are sent as the body.
 */
package com.raldevo.tras.mst.util.translate;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.raldevo.tras.mst.base.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class TranslateService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void translate(LifecycleOwner owner, String text, String from, String to, OcrCallback callback) {
        // Every query value is URL-encoded, so text with spaces or ampersands, like "a & b",
        // arrives as one q parameter.
        request(owner, "/translate?q=" + Uri.encode(text) + "&from=" + Uri.encode(from) + "&to=" + Uri.encode(to),
                null, "result", callback);
    }

    /**
     * Off the main thread asks the app's API at path, posting the file when one is given; then, on
     * the main thread and while the owner is not destroyed, hands on the answer's field (a list
     * joined by newlines) or a message.
     */
    public static void request(LifecycleOwner owner, String path, File upload, String field, OcrCallback callback) {
        new Thread(() -> {
            String result = null;
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.apiUrl + path).openConnection();
                if (upload != null) {
                    // Enabling output makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    try (InputStream in = new FileInputStream(upload); OutputStream out = connection.getOutputStream()) {
                        copy(in, out);
                    }
                }
                int code = connection.getResponseCode();
                // Status 400 and above is read from the error stream, which can be null, hence the
                // check below.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    copy(in, body);
                }
                if (code >= 400) {
                    error = "HTTP " + code;
                    // The message defaults to the status first, so a non-JSON error body, caught
                    // below, still reports for example "HTTP 500"; a JSON body with an error field
                    // replaces it.
                    error = new JSONObject(body.toString("UTF-8")).optString("error", error);
                } else {
                    // A missing field throws JSONException and becomes the unparsable-reply
                    // message.
                    Object value = new JSONObject(body.toString("UTF-8")).get(field);
                    StringBuilder lines = new StringBuilder();
                    if (value instanceof JSONArray) {
                        JSONArray array = (JSONArray) value;
                        for (int i = 0; i < array.length(); i++) {
                            // An array is joined with newlines, so ["a","b"] becomes a and b on
                            // two lines; any other value is appended in its string form.
                            lines.append(i > 0 ? "\n" : "").append(array.getString(i));
                        }
                    } else {
                        lines.append(value);
                    }
                    result = lines.toString();
                }
            } catch (JSONException e) {
                // Only set when no HTTP error message was already chosen.
                if (error == null) {
                    error = "无法解析的回复";
                }
            } catch (IOException e) {
                error = "网络连接失败：" + e.getMessage();
            }
            final String text = result;
            final String message = error;
            MAIN.post(() -> {
                // Results for a destroyed owner are dropped, so callbacks never touch a finished
                // screen.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                if (message == null) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(message);
                }
            });
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // copy closes its input stream but leaves the output to the caller.
        in.close();
    }
}
