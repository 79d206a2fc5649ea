/*
 * Web view download handler that does not download inside the app; it hands the URL to another app
 * with an ACTION_VIEW intent.
 */
package com.android.lockscreen2345.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

final class WebDownloadListener implements DownloadListener {

    private static final String TAG = "WebViewActivity";

    final WebViewActivity activity;

    WebDownloadListener(WebViewActivity a) {
        activity = a;
    }

    @Override
    public void onDownloadStart(String url, String useragent, String contentDisposition,
                                String mimetype, long contentLength) {

        // Uri.parse does not validate the URL; the try only catches the case where no installed
        // activity can handle the view intent.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no handler exists, a long toast asks the user to install the app and retry; the
            // warning is logged only in debug builds.
            ToastHelper.showLong("您还未安装天气王应用，请安装后s重试");
            if (AppConfig.DEBUG) {
                DebugLog.warn(TAG,
                        "No Activity found to handle Intent { act=android.intent.action.VIEW dat=http://app.example/daohang/tq/tianqi.apk");
            }
        }
    }
}
