package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * The three action buttons of DetailActivity, told apart by the index set as their id: 0 shows
 * the lock preview, 1 sets the wallpaper as the lock screen's (after the apply dialog), 2 saves
 * it.
 */
final class DetailButtonClickListener extends DebouncedClickListener {

    final DetailActivity activity;

    DetailButtonClickListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public void onClicked(View v) {
        Wallpaper.WallpaperInfo info = activity.getCurrentWallpaperInfo();
        if (info == null) {
            return;
        }
        switch (v.getId()) {
            case 0:
                DetailActivity.hideTopBottomLayout(activity);
                break;
            case 1:
                activity.showApplyDialog(info);
                break;
            case 2:
                activity.downloadWallpaper(info);
                break;
            default:
                break;
        }
    }
}
