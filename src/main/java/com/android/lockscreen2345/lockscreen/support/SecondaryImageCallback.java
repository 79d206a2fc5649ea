/*
 * Wallpaper update listener that LockListenerRegistry adds with addListener, alongside the primary
 * one. Each onUpdate call runs a fresh LoadWallpaperTask on the given wallpaper and blurred image
 * views.
 */
package com.android.lockscreen2345.lockscreen.support;

import android.content.Context;
import android.widget.ImageView;

import com.android.lockscreen2345.lockscreen.LoadWallpaperTask;
import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

final class SecondaryImageCallback implements WallpaperUpdateDispatcher.OnWallpaperUpdateListener {
    private final Context context;

    SecondaryImageCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onUpdate(ImageView wallpaper, ImageView blurred) {
        new LoadWallpaperTask(context, wallpaper, blurred).execute();
    }
}
