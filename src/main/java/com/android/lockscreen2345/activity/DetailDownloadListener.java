/*
 * Relays wallpaper download and apply progress and results from WallpaperDownloadManager to
 * DetailActivity's action buttons: actionViews[2] for downloads and actionViews[1] for applies.
 * Events with a null info, or for a wallpaper other than the one now shown, are dropped, so a job
 * still running after a swipe cannot change the buttons of another page.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.network.download.WallpaperDownloadManager;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.ToastHelper;

// type 0 is a download, type 1 an apply
final class DetailDownloadListener implements WallpaperDownloadManager.DownloadListener2 {

    final DetailActivity activity;

    DetailDownloadListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public void onProgress(float progress, int type, Wallpaper.WallpaperInfo info) {

        if (info == null) {
            return;
        }
        int listId = info.pictureId;

        Wallpaper.WallpaperInfo currentInfo = activity.getCurrentWallpaperInfo();
        if (currentInfo == null || listId != currentInfo.pictureId) {
            return;
        }
        // The float progress is cast to int, which truncates it; for example 42.9 shows as 42. A
        // type other than 0 or 1 is ignored.
        if (type == 0) {
            activity.actionViews[2].setProgress((int) progress);
        } else if (type == 1) {
            activity.actionViews[1].setProgress((int) progress);
        }

    }

    @Override
    public void onResult(boolean success, int type, Wallpaper.WallpaperInfo info) {
        if (info == null) {
            return;
        }
        int listId = info.pictureId;
        Wallpaper.WallpaperInfo currentInfo = activity.getCurrentWallpaperInfo();
        if (currentInfo == null || info.pictureId != currentInfo.pictureId) {
            return;
        }

        // Each branch resets the button's progress to 0 so no partial bar remains, then sets the
        // final label.
        if (success) {
            if (type == 1) {
                activity.actionViews[1].setProgress(0);
                // After an apply, the button shows the applied label only if the stored
                // screen_lock id equals this picture id; with nothing stored the default 0 is
                // compared, so picture 17 would get the not-applied label.
                int classId = WeatherPrefs.getInt("screen_lock", 0);
                if (classId == listId) {
                    ToastHelper.showShort(R.string.detail_applying_success);
                    activity.actionViews[1].setLabel(R.string.detail_applyed_yes);
                } else {
                    activity.actionViews[1].setLabel(R.string.detail_applyed_no);
                }
            } else if (type == 0) {
                ToastHelper.showShort(R.string.detail_downloading_success);
                activity.actionViews[2].setProgress(0);
                activity.actionViews[2].setLabel(R.string.detail_downloaded_yes);
            }
        } else {

            if (type == 1) {
                ToastHelper.showShort(R.string.detail_applying_failed);
                activity.actionViews[1].setProgress(0);
                activity.actionViews[1].setLabel(R.string.detail_applyed_no);
            } else if (type == 0) {
                ToastHelper.showShort(R.string.detail_downloading_failed);
                activity.actionViews[2].setProgress(0);
                activity.actionViews[2].setLabel(R.string.detail_downloaded_no);
            }
        }
    }
}
