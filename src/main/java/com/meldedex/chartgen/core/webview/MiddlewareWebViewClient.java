package com.meldedex.chartgen.core.webview;

import android.webkit.WebViewClient;

/**
 * 交给 AgentWeb 的 WebViewClient，页面在 WebView 内加载
 */
public class MiddlewareWebViewClient extends WebViewClient {
}
