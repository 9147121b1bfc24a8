/*
 * Fetches one integer from the url_pvset address. fetchPvSet sends the request on a new thread and
 * accepts only a 2xx status. It reads the body as UTF-8, trims it and parses it as an int. The
 * result goes to onResult on the main thread; any failure's text goes to onError on the main
 * thread.
 */
package com.meldedex.chartgen.utils;

import android.os.Handler;
import android.os.Looper;

import com.meldedex.chartgen.R;
import com.xuexiang.xui.utils.ResUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 从策略服务器读取 pvset：响应体即为其数值
 */
public final class PvSetNetworkUtils {
    private PvSetNetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Both methods are called on the main thread, and each fetch ends in one of them.
     */
    public interface NetworkCallback {
        void onResult(int pvsetVal);

        void onError(String error);
    }

    /**
     * 在后台线程请求，回调在主线程执行
     */
    public static void fetchPvSet(NetworkCallback callback) {
        String url = ResUtils.l(R.string.url_pvset);
        // Bound to the main looper, so the posted callbacks run on the main thread whichever
        // thread called fetchPvSet.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Five-second limits on connecting and on reading, so an unreachable server ends
                // in onError instead of blocking the thread indefinitely.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                // For example, a 404 becomes IOException("HTTP 404"), which reaches onError as
                // "java.io.IOException: HTTP 404".
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code);
                }
                String body;
                try (InputStream inputStream = connection.getInputStream()) {
                    // Trimming lets a body such as "2\n" parse as 2.
                    body = new String(inputStream.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
                // A body that is not an integer, such as "x" or "1.5", throws
                // NumberFormatException and is reported through onError.
                int pvset = Integer.parseInt(body);
                mainHandler.post(() -> callback.onResult(pvset));
            } catch (Exception e) {
                // Any exception in the request or parsing, including a malformed URL, is turned
                // into its toString and sent to onError.
                mainHandler.post(() -> callback.onError(e.toString()));
            }
        }).start();
    }
}
