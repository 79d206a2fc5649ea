/*
 * Receives the watermark result for a share started by DetailShareClickListener. A result counts
 * only if its url equals this wallpaper's url, so results for other images are dropped. An empty
 * local path means the image isn't ready: the image is prefetched to the disk cache and a loading
 * toast is shown. Otherwise sharing runs on the UI thread through ShareRunnable, and a share
 * statistic event is logged.
 */
package com.android.lockscreen2345.activity;

import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.image.worker.b.ImageLoader;

final class ShareWaterMarkCallback implements ImageTools.WaterMarkCallback {
    final DetailShareClickListener listener;
    private final Wallpaper.WallpaperInfo wallpaperInfo;

    ShareWaterMarkCallback(DetailShareClickListener listener, Wallpaper.WallpaperInfo wallpaperInfo) {
        this.listener = listener;
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override
    public void onResult(String url, String localWaterMark) {
        if (!TextUtils.isEmpty(url) && url.equals(this.wallpaperInfo.url)) {
            if (TextUtils.isEmpty(localWaterMark)) {
                ImageLoader.getInstance().prefetchToDiskCache2(this.wallpaperInfo.url);
                ToastHelper.showShort(R.string.detail_share_loading);
            } else {
                this.listener.activity.runOnUiThread(new ShareRunnable(this, this.wallpaperInfo, localWaterMark));
                StatisticUtils.onDetailEvent(this.wallpaperInfo, "wallpaper_share");
            }
        }
    }

    @Override
    public void onFailure() {
        // Any failure only shows the share-error toast.
        ToastHelper.showShort(R.string.detail_share_error);
    }
}
