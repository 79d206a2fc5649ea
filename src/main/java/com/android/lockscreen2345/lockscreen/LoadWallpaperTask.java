/*
 * Loads the lock screen wallpaper off the UI thread and applies it to an ImageView, falling back
 * to bundled day or night artwork when no usable image exists. doInBackground reads the current
 * wallpaper record from the database. onPostExecute runs on the UI thread: it may show a blur
 * overlay, then decodes and sets the image. Each case that sets no bitmap ends in
 * setDefaultWallpaper, which either swaps in one drawable or cross-fades between the two bundled
 * images, with black as the last resort.
 */
package com.android.lockscreen2345.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

import java.util.Calendar;

/**
 * An AsyncTask can be executed only once, so a new instance is needed for each load.
 */
public final class LoadWallpaperTask extends AsyncTask<Void, Void, Object[]> {
    private final Context context;
    private final ImageView wallpaperView, blurView;

    public LoadWallpaperTask(final Context context, final ImageView wallpaperView, final ImageView blurView) {
        this.context = context;
        this.wallpaperView = wallpaperView;
        this.blurView = blurView;
    }

    @Override
    protected final Object[] doInBackground(Void... params) {
        // Runs on a worker thread. The result is read as an Integer resource type at index 0 and
        // an image path String at index 1. A null result sends onPostExecute straight to the
        // default wallpaper.
        return DbQueries.getCurrentWallpaper();
    }

    @Override
    protected final void onPostExecute(final Object[] result) {
        super.onPostExecute(result);
        if (result != null) {
            final int resourceType = (Integer) result[0];
            final String imagePath = (String) result[1];

            // Type 1 adds the top_blur overlay. An OutOfMemoryError while loading it is swallowed
            // so the wallpaper itself still loads.
            if (resourceType == 1) {
                try {
                    blurView.setBackgroundResource(R.drawable.top_blur);
                    blurView.setVisibility(View.VISIBLE);
                } catch (OutOfMemoryError ignore) {
                }
            }

            try {
                if (!TextUtils.isEmpty(imagePath)) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(imagePath.startsWith("file:///") ? imagePath.substring(7) : imagePath);
                    if (bitmap != null) {
                        wallpaperView.setImageDrawable(new BitmapDrawable(bitmap));
                        // Returning here is what skips the setDefaultWallpaper call at the end;
                        // every other outcome reaches it.
                        return;
                    }
                }
            } catch (OutOfMemoryError e) {
                if (AppConfig.debugEnabled) {
                    DebugLog.error("AsyncLoadWallpaperTask", "show lockscreen wallpaper get OutOfMemoryError exception:" + e.getMessage());
                }
                setDefaultWallpaper();
                return;
            }
        }
        setDefaultWallpaper();
    }

    private void setDefaultWallpaper() {
        WallpaperUpdateDispatcher.getInstance().setEnabled(false);

        try {
            final Drawable origin = wallpaperView.getDrawable();
            final int scLock = WeatherPrefs.getInt("screen_lock", -1);
            // A plain swap happens when nothing is shown yet or when screen_lock holds anything
            // but -1. The cross-fade needs both an existing drawable and an unset preference.
            if (origin == null || scLock != -1) {
                wallpaperView.setImageDrawable(getDefaultWallpaper(context));
            } else {
                // cross-fade from the other time-of-day wallpaper to the current one
                final Drawable[] layers = new Drawable[2];
                final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Hours 6 through 17 count as day: at 14:00 the layers go night to day, at 22:00
                // day to night.
                if (hour >= 6 && hour < 18) {
                    layers[0] = context.getResources().getDrawable(R.drawable.default_locker_wallpaper_detail_night);
                    layers[1] = context.getResources().getDrawable(R.drawable.default_locker_wallpaper_detail);
                } else {
                    layers[0] = context.getResources().getDrawable(R.drawable.default_locker_wallpaper_detail);
                    layers[1] = context.getResources().getDrawable(R.drawable.default_locker_wallpaper_detail_night);
                }
                final TransitionDrawable transition = new TransitionDrawable(layers);
                wallpaperView.setImageDrawable(transition);
                // Called after the drawable is attached; it fades layer 0 out and layer 1 in over
                // 500 ms.
                transition.startTransition(500);
            }
        } catch (OutOfMemoryError e) {
            if (AppConfig.debugEnabled) {
                DebugLog.error("AsyncLoadWallpaperTask", "setDefalutWallpaper OutOfMemoryError:" + e.getMessage());
            }
            if (AppConfig.debugEnabled) {
                DebugLog.warn("AsyncLoadWallpaperTask", "setDefalutWallpaper black color value");
            }
            // Opaque black (alpha 0xFF) is used when even the bundled images cannot be loaded.
            wallpaperView.setImageDrawable(new ColorDrawable(0xFF000000));
        }
    }

    /**
     * Uses the same 6 to 17 day split as setDefaultWallpaper, so 18:00 already returns the night
     * image.
     */
    private Drawable getDefaultWallpaper(final Context context) {
        Drawable xImg = null;

        final Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);

        if (hour >= 6 && hour < 18) {
            xImg = context.getResources().getDrawable(R.drawable.default_locker_wallpaper_detail);
        } else {
            xImg = context.getResources().getDrawable(R.drawable.default_locker_wallpaper_detail_night);
        }
        return xImg;
    }

}
