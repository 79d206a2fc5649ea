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
}
