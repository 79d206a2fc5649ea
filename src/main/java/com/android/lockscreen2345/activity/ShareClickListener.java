/*
 * Debounced share button of DetailActivity that asks ImageTools to add a watermark to the current
 * wallpaper image in the background.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.view.DebouncedClickListener;

import java.lang.ref.WeakReference;

final class ShareClickListener extends DebouncedClickListener {

    final DetailActivity activity;

    ShareClickListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public void onClicked(View v) {

        Wallpaper.WallpaperInfo info = activity.getCurrentWallpaperInfo();
        if (info != null) {
            // ImageTools gets only a weak reference, so this activity field is what keeps the
            // callback reachable; each tap replaces it with a new one.
            activity.shareCallback = new ShareCallback(this, info);
            ImageTools.addWaterMarkAsync(activity, info.imageUrl, new WeakReference<ImageTools.ImageCallback>(activity.shareCallback));
        }
    }
}
