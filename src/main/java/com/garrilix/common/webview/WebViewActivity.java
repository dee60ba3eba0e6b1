/*
 * Builds a WebView in code as the whole content, with JavaScript on and a plain WebViewClient so
 * followed links load inside it.
 */
package com.garrilix.common.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page given as "Url", under the title "Title".
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from the launching Intent; a missing Title gives a null title.
        setTitle(getIntent().getStringExtra("Title"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("Url"));
    }
}
