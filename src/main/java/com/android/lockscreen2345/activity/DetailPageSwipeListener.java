/*
 * Connects DetailActivity's pager to PageSwipeListener. Selecting a page shows that wallpaper's
 * details, the page count comes from the activity's adapter, and edge actions show toasts or load
 * the next batch.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.PageSwipeListener;

final class DetailPageSwipeListener extends PageSwipeListener {
    final DetailActivity activity;

    DetailPageSwipeListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Wallpaper.WallpaperInfo wallpaperInfo = this.activity.getWallpaperInfo(position);
        if (wallpaperInfo != null) {
            this.activity.updateWallpaperInfo(wallpaperInfo);
            // Pages whose wallpaper id is -1 hide the action bar and every other page shows it, so
            // moving away from such a page brings the bar back.
            if (wallpaperInfo.id == -1) {
                this.activity.actionLayout.setVisibility(View.GONE);
            } else {
                this.activity.actionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getPageCount() {
        return this.activity.pagerAdapter.getCount();
    }

    @Override
    public void onPageAction(int actionType) {
        switch (actionType) {
        case 1:
            ToastHelper.showShort(R.string.viewpage_first);
            break;
        case 2:
            ToastHelper.showShort(R.string.viewpage_common);
            break;
        case 3:
            // Action 3 checks in order: a load in progress only repeats the loading toast, and no
            // further pages (either flag false) shows the last-page toast. Otherwise loadMore
            // runs, the adapter is notified and the loading toast appears; actions other than 1 to
            // 3 do nothing.
            if (this.activity.isLoading) {
                ToastHelper.showLong(R.string.viewpage_load_more);
            } else if (!this.activity.canLoadMore || !this.activity.hasMore) {
                ToastHelper.showShort(R.string.viewpage_last);
            } else if (this.activity.isLoading) {
                ToastHelper.showLong(R.string.viewpage_load_more);
            } else {
                this.activity.loadMore();
                this.activity.pagerAdapter.notifyDataSetChanged();
                ToastHelper.showLong(R.string.viewpage_load_more);
            }
            break;
        }
    }
}
