/*
 * Opens a web page in this activity's WebView. launch puts the URL into the starting Intent,
 * initData reads it back, and initView turns on JavaScript, keeps link navigation inside the view
 * and loads the page.
 */
package com.evtavik.skbapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evtavik.skbapp.base.BaseActivity;

/**
 * 网页
 */
public class WebActivity extends BaseActivity {

    /**
     * The extra's key is the simple class name followed by "url", so it reads "WebActivityurl".
     */
    public static final String URL_TAG = WebActivity.class.getSimpleName() + "url";
    @BindView(R.id.web_view)
    WebView webView;
    private String url;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URL_TAG, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle bundle) {
        // With no Intent, url stays null.
        if (getIntent() != null) {
            url = getIntent().getStringExtra(URL_TAG);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page; the toolbar shows the page title.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        // Depends on initData having run first, because url is only set there.
        webView.loadUrl(url);
    }
}
