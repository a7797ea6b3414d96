package com.mm.pp.vv.ui.utils;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Sets up and drives the web views of the app's pages.
 */
public final class WebViewHelper {
    public static final WebViewHelper INSTANCE = new WebViewHelper();

    private WebViewHelper() {
    }

    /**
     * Attaches the chrome client; the fragment is the page that owns the view.
     */
    public void initWebView(Fragment fragment, WebView webView, WebChromeClient chromeClient) {
        webView.setWebChromeClient(chromeClient);
    }

    public void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void reload(WebView webView) {
        webView.reload();
    }

    /**
     * The library's call with default options: loads the url; the page arguments and flag are not
     * used.
     */
    public static void loadUrl$default(WebViewHelper helper, WebView webView, String url, Bundle args,
            boolean b, int mask, Object marker) {
        webView.loadUrl(url);
    }
}
