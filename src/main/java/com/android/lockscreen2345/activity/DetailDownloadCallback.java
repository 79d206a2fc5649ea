/*
 * Mirrors wallpaper download and apply progress onto DetailActivity's action buttons. Both
 * callbacks ignore events whose wallpaper is null or is not the one currently shown, so a job for
 * another page can't change the buttons. Action type 0 drives button 2, the download button, and
 * type 1 drives button 1, the apply button; other types are ignored.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.loader.download.DownloadManager;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ToastHelper;

/**
 * 下载回调
 * 
 */
final class DetailDownloadCallback implements DownloadManager.DownloadCallback {
    final DetailActivity activity;

    DetailDownloadCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress, int actionType, Wallpaper.WallpaperInfo wallpaperInfo) {
        if (wallpaperInfo != null) {
            int wallpaperId = wallpaperInfo.id;
            Wallpaper.WallpaperInfo currentInfo = this.activity.getCurrentWallpaperInfo();
            if (currentInfo != null && wallpaperId == currentInfo.id) {
                // Progress is cast to int, so it is truncated: 42.9 shows as 42.
                if (actionType == 0) {
                    this.activity.actionButtons[2].setProgress((int) progress);
                } else if (actionType == 1) {
                    this.activity.actionButtons[1].setProgress((int) progress);
                }
            }
        }
    }

    @Override
    public void onFinished(boolean success, int actionType, Wallpaper.WallpaperInfo wallpaperInfo) {
        if (wallpaperInfo != null) {
            int wallpaperId = wallpaperInfo.id;
            Wallpaper.WallpaperInfo currentInfo = this.activity.getCurrentWallpaperInfo();
            // The match uses wallpaperInfo.id; wallpaperId holds the same value and is kept for
            // the preference check below.
            if (currentInfo != null && wallpaperInfo.id == currentInfo.id) {
                if (success) {
                    // Every handled outcome resets its button's progress to 0 and then sets a
                    // final label.
                    if (actionType == 1) {
                        this.activity.actionButtons[1].setProgress(0);
                        // A finished apply counts as applied only when the saved screen_lock
                        // preference (default 0) now holds this wallpaper's id; otherwise the
                        // button is labelled not applied and no success toast is shown.
                        if (AppPrefs.getInt("screen_lock", 0) == wallpaperId) {
                            ToastHelper.showShort(R.string.detail_applying_success);
                            this.activity.actionButtons[1].setLabel(R.string.detail_applyed_yes);
                        } else {
                            this.activity.actionButtons[1].setLabel(R.string.detail_applyed_no);
                        }
                    } else if (actionType == 0) {
                        ToastHelper.showShort(R.string.detail_downloading_success);
                        this.activity.actionButtons[2].setProgress(0);
                        this.activity.actionButtons[2].setLabel(R.string.detail_downloaded_yes);
                    }
                } else {
                    // On failure both action types show their error toast and relabel the button
                    // as not done.
                    if (actionType == 1) {
                        ToastHelper.showShort(R.string.detail_applying_failed);
                        this.activity.actionButtons[1].setProgress(0);
                        this.activity.actionButtons[1].setLabel(R.string.detail_applyed_no);
                    } else if (actionType == 0) {
                        ToastHelper.showShort(R.string.detail_downloading_failed);
                        this.activity.actionButtons[2].setProgress(0);
                        this.activity.actionButtons[2].setLabel(R.string.detail_downloaded_no);
                    }
                }
            }
        }
    }
}
