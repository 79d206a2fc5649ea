/*
 * Wallpaper update listener that LockListenerRegistry installs with setListener. Every onUpdate
 * call starts a new LoadWallpaperTask for the given wallpaper and blurred image views.
 */
package com.android.lockscreen2345.lockscreen.support;

import android.content.Context;
import android.widget.ImageView;

import com.android.lockscreen2345.lockscreen.LoadWallpaperTask;
import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

final class PrimaryImageCallback implements WallpaperUpdateDispatcher.OnWallpaperUpdateListener {
    private final Context context;

    PrimaryImageCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onUpdate(ImageView wallpaper, ImageView blurred) {
        new LoadWallpaperTask(context, wallpaper, blurred).execute();
    }
}
