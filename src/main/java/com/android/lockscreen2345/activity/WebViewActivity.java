/*
 * Shows a web page whose address comes from the url extra of the starting intent or of any later
 * one, and finishes when that extra is missing or empty. The back key moves through the page
 * history before leaving, downloads go to WebDownloadListener, and onDestroy stops and destroys
 * the WebView.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;

public class WebViewActivity extends TitleBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        applyHeaderLinkColor();
        setTitleRes(R.string.title_bar_backward);

        webView = (WebView) findViewById(R.id.web);
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled, and the WebView is told not to store passwords.
        webView.getSettings().setSavePassword(false);

        loadUrlFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadUrlFromIntent(intent);
    }

    /**
     * Runs from both onCreate and onNewIntent, so a reused activity loads the new address in the
     * same WebView; an empty url finishes the activity even if a page is already showing.
     */
    private void loadUrlFromIntent(Intent intent) {
        System.gc();

        String url = null;
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns to the previous page first; only when there is no history does the
                // default handling close the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private final class WebClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancels on any SSL error, so a page with a certificate problem does not load.
            handler.cancel();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
