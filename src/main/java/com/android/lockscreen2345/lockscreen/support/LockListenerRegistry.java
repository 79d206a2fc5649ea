package com.android.lockscreen2345.lockscreen.support;

import android.content.Context;

import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

public final class LockListenerRegistry {
    /**
     * The primary loader is installed through setListener.
     */
    public static void registerPrimaryImageLoader(Context context) {
        WallpaperUpdateDispatcher.getInstance().setListener(new PrimaryImageCallback(context));
    }

    /**
     * Secondary loaders are added through addListener.
     */
    public static void registerSecondaryImageLoader(Context context) {
        WallpaperUpdateDispatcher.getInstance().addListener(new SecondaryImageCallback(context));
    }

    /**
     * Installs the primary loader, so the next screen-on or active_to_update_default_wallpaper
     * broadcast reloads the wallpaper while the caller has the dispatcher enabled.
     */
    public static void refresh(Context context) {
        registerPrimaryImageLoader(context);
    }
}
