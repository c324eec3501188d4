/*
 * Builds its single WebView in code and sets it as the whole content.
 */
package com.pelbevia.fanjian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the video page given as "video_url" in a WebView.
 */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // WebView leaves JavaScript off by default, so the page's scripts run only because of this
        // line.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links and redirects load inside this WebView and do not hand
        // off to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("video_url"));
        setContentView(webView);
    }
}
