/*
 * Receives the watermark result for a share started by ShareClickListener. If the result belongs
 * to the wallpaper captured at that tap, it shares the file on the UI thread and logs a
 * wallpaper_share event.
 */
package com.android.lockscreen2345.activity;

import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.image.worker.loader.ImageLoader;

final class ShareCallback implements ImageTools.ImageCallback {

    private final Wallpaper.WallpaperInfo info;

    final ShareClickListener parent;

    ShareCallback(ShareClickListener p, Wallpaper.WallpaperInfo wi) {
        parent = p;
        info = wi;
    }

    @Override
    public void onWaterMarkReady(String url, String path) {

        // Results with no URL, or for any other image URL, are dropped as stale.
        if (TextUtils.isEmpty(url) || !url.equals(info.imageUrl)) {
            return;
        }

        // With no file path yet, the image is prefetched and a loading toast is shown instead of
        // sharing.
        if (TextUtils.isEmpty(path)) {
            ImageLoader.getInstance().prefetch(info.imageUrl);
            ToastHelper.showShort(R.string.detail_share_loading);
        } else {
            parent.activity.runOnUiThread(new ShareRunnable(this, info, path));
            StatisticUtils.onDetailEvent(info, "wallpaper_share");
        }
    }

    @Override
    public void onWaterMarkFailed() {
        ToastHelper.showShort(R.string.detail_share_error);
    }
}
