/*
 * Confirm handler of DetailActivity's apply dialog: it turns the lock screen on in stored prefs,
 * applies the chosen wallpaper, closes the dialog and logs a wallpaper_changed detail event.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.Wallpaper;

final class ApplyClickListener implements View.OnClickListener {

    final DetailActivity activity;
    private final Wallpaper.WallpaperInfo info;

    ApplyClickListener(DetailActivity a, Wallpaper.WallpaperInfo wi) {
        activity = a;
        info = wi;
    }

    @Override
    public void onClick(View v) {

        //点击应用锁屏时，勾选上如下选项；
        WeatherPrefs.putInt("ENABLE_LOCK", 1);
        // ENABLE_LOCK is written first, so the lock is already enabled when applyWallpaper runs
        // for the captured info.
        activity.applyWallpaper(info);
        activity.applyDialog.dismiss();

        StatisticUtils.onDetailEvent(info, "wallpaper_changed");
    }

}
