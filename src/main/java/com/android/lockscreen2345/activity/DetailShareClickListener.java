/*
 * Starts sharing the wallpaper on screen by building a ShareWaterMarkCallback for it and asking
 * ImageTools to make the watermarked image asynchronously; with no current wallpaper the click
 * does nothing.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.view.DebouncedClickListener;

import java.lang.ref.WeakReference;

final class DetailShareClickListener extends DebouncedClickListener {
    final DetailActivity activity;

    DetailShareClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        Wallpaper.WallpaperInfo wallpaperInfo = this.activity.getCurrentWallpaperInfo();
        if (wallpaperInfo != null) {
            // The callback is kept in an activity field because ImageTools only gets a weak
            // reference, and without a strong reference it could be collected before the result
            // arrives.
            this.activity.waterMarkCallback = new ShareWaterMarkCallback(this, wallpaperInfo);
            ImageTools.loadWaterMarkAsync(this.activity, wallpaperInfo.url,
                    new WeakReference<ImageTools.WaterMarkCallback>(this.activity.waterMarkCallback));
        }
    }
}
