/*
 * Listens to page changes and edge actions on the lock detail pager, with the page count taken
 * from the activity's adapter. Selecting a page shows it only while scrolling is enabled, and when
 * a current lock exists it resets the view helper and logs that lock's mode id. Edge actions 1 and
 * 2 show toasts; action 3 reports a load in progress, reports the last page, or starts loading
 * more.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.PageSwipeListener;

final class ScreenLockDetailPageListener extends PageSwipeListener {

    final ScreenLockDetailActivity activity;

    ScreenLockDetailPageListener(ScreenLockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // ProgressRunnable turns scrolling off during its run, and a page selected in that time is
        // not shown.
        if (activity.viewPager.isScrollEnabled())
            activity.showPage(position);
        if (activity.currentLockInfo != null) {
            activity.viewHelper.reset();
            StatisticUtils.doEvent(String.valueOf(activity.currentLockInfo.getModeId()),
                    "LOCK_TYPE_ID");
        }
    }

    @Override
    public final int getPageCount() {
        return activity.adapter.getCount();
    }

    @Override
    public final void onPageAction(int position) {
        switch (position) {

            case 1:
                ToastHelper.showShort(R.string.viewpage_first);
                break;

            case 2:
                ToastHelper.showShort(R.string.viewpage_common);
                break;

            case 3:
                // A load starts only when none is running and more pages exist; the adapter is
                // notified right after load returns, and the load-more toast shows both while a
                // load is running and when one has just started.
                if (activity.loadingMore) {
                    ToastHelper.showLong(R.string.viewpage_load_more);
                } else {
                    if (!activity.hasMorePage) {
                        ToastHelper.showShort(R.string.viewpage_last);
                    } else {
                        if (!activity.loadingMore) {
                            activity.load();
                            activity.adapter.notifyDataSetChanged();
                        }
                        ToastHelper.showLong(R.string.viewpage_load_more);
                    }

                }
                break;

            default:
                break;
        }
    }
}
