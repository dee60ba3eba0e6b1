/*
 * Sets up a WebView with JavaScript and DOM storage on, and installs a WebViewClient and a
 * WebChromeClient whose callbacks forward page start, progress and finish to whatever listener is
 * set at that moment.
 */
package com.garrilix.common.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.WebLoadingListener;

/**
 * The app's web view: JavaScript on, links open in place, and the page's loading reported to a
 * WebLoadingListener.
 */
public class JLWebView extends WebView {
    private WebLoadingListener webLoadingListener;

    public JLWebView(Activity context, Activity activity) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener is read at callback time, so one set after construction still gets
                // later events; with none set, events are dropped.
                if (webLoadingListener != null) webLoadingListener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webLoadingListener == null) return;
                // onLoadComplete runs right after onPageFinished in each call, both on the same
                // listener.
                webLoadingListener.onPageFinished(view, url);
                webLoadingListener.onLoadComplete();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webLoadingListener != null) webLoadingListener.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setWebLoadingListener(WebLoadingListener listener) {
        webLoadingListener = listener;
    }
}
