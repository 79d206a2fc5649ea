/*
 * Page-swipe callbacks of DetailActivity's pager: each selected page refreshes the action bar for
 * its wallpaper, the page count comes from the pager adapter, and actions at the edges of the
 * pager show hints or start loading more wallpapers.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.PageSwipeListener;

final class DetailPagerListener extends PageSwipeListener {

    final DetailActivity activity;

    DetailPagerListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public void onPageSelected(int position) {

        // A position with no info leaves the action bar as it was.
        Wallpaper.WallpaperInfo info = activity.getWallpaperInfo(position);
        if (info != null) {
            activity.refreshAction(info);
            // Pages whose info has pictureId -1 hide the action bar; every other page shows it.
            if (info.pictureId == -1) {
                activity.actionLayout.setVisibility(View.GONE);
            } else {
                activity.actionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getPageCount() {
        return activity.pagerAdapter.getCount();
    }

    // 1: first page, 2: common hint, 3: last page
    @Override
    public void onPageAction(int type) {
        switch (type) {
            case 1:
                ToastHelper.showShort(R.string.viewpage_first);
                break;
            case 2:
                ToastHelper.showShort(R.string.viewpage_common);
                break;
            case 3:
                // At the last page: while a load is running, only the hint is shown; if more can
                // be loaded, loadMore starts and the adapter is told to redraw; otherwise the
                // last-page hint appears.
                if (activity.loading) {
                    ToastHelper.showLong(R.string.viewpage_load_more);
                } else if (activity.loadMoreEnabled && activity.hasMore) {
                    if (!activity.loading) {
                        activity.loadMore();
                        activity.pagerAdapter.notifyDataSetChanged();
                    }
                    ToastHelper.showLong(R.string.viewpage_load_more);
                } else {
                    ToastHelper.showShort(R.string.viewpage_last);
                }
                break;
            default:
                break;
        }

    }

}
