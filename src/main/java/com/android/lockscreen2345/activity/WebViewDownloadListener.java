/*
 * Turns a WebView download into an ACTION_VIEW intent for the download url, so another app handles
 * it instead of the WebView; only the url parameter is used. If no activity can handle the intent,
 * a long toast asks the user to install the app and retry, and debug builds also log the error.
 */
package com.android.lockscreen2345.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

final class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contetnLength) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showLong("您还未安装天气王应用，请安装后s重试");
            if (AppConfig.DEBUG) {
                DebugLog.error("WebViewActivity", "No Activity found to handle Intent { act=android.intent.action.VIEW dat=http://app.example/daohang/tq/tianqi.apk");
            }
        }
    }
}
