/*
 * Answers wallpaper update events by starting a new LoadWallpaperTask for the given wallpaper and
 * blurred image views, using the Context captured at construction, so each update starts its own
 * task.
 */
package com.android.lockscreen2345.lockscreen.helper;

import android.content.Context;
import android.widget.ImageView;

import com.android.lockscreen2345.lockscreen.LoadWallpaperTask;
import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

final class WallpaperLoaderCallback implements WallpaperUpdateDispatcher.OnWallpaperUpdateListener {
    final private Context context;

    WallpaperLoaderCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onUpdate(ImageView wallpaperView, ImageView blurredView) {
        new LoadWallpaperTask(context, wallpaperView, blurredView).execute();
    }
}
