// Stand-in for the AgentWeb library (not served by any reachable registry): only what the app calls.
package com.just.agentweb.core.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

/** The client AgentWeb sets on its WebView: links to other apps as the way says, the rest to the app's client. */
public class DefaultWebClient extends WebViewClient {
    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "file", "about", "data", "javascript");
    private final Activity activity;
    private final WebViewClient client;
    private final OpenOtherPageWays openOtherPageWays;

    public DefaultWebClient(Activity activity, WebViewClient client, OpenOtherPageWays openOtherPageWays) {
        this.activity = activity;
        this.client = client;
        this.openOtherPageWays = openOtherPageWays;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (openOtherPageWays == OpenOtherPageWays.ASK && !WEB_SCHEMES.contains(uri.getScheme())) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否离开本应用，打开其它应用？")
                    .setPositiveButton("打开", (dialog, which) -> {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException ignored) {
                            // no app takes the link: stay here
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return true;
        }
        return client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }

    public enum OpenOtherPageWays {
        ASK
    }
}
