/*
 * Connects page swipes on the lock detail screen to the activity. Selecting a page shows that
 * item, resets the helper and logs the lock's type id. The page count comes from the activity's
 * adapter, and edge actions 1 to 3 show toasts or load more pages. Action 3 reads the activity's
 * requesting and hasMorePage flags so it does not start a second load while one is pending.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.PageSwipeListener;

final class DetailPageListener extends PageSwipeListener {
    final ScreenLockDetailActivity detailActivity;

    DetailPageListener(ScreenLockDetailActivity activity) {
        super();
        detailActivity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // An item is shown only while the pager is scrollable, so a selection made while scrolling
        // is locked changes nothing on screen.
        if (detailActivity.viewPager.isScrollable()) {
            detailActivity.showItem(position);
        }

        if (detailActivity.currentScreenLockInfo != null) {
            detailActivity.helper.reset();
            StatisticUtils.doEvent(String.valueOf(detailActivity.currentScreenLockInfo.getTypeId()),
                            "LOCK_TYPE_ID");
        }
    }

    @Override
    public final int getPageCount() {
        return detailActivity.adapter.getCount();
    }

    @Override
    public final void onPageAction(int action) {
        switch (action) {
            case 1:
                ToastHelper.showShort(R.string.viewpage_first);
                break;
            case 2:
                ToastHelper.showShort(R.string.viewpage_common);
                break;
            // While a request is pending, only the loading toast appears. Otherwise the next page
            // is requested if one exists, or the last-page toast is shown.
            case 3:
                if (detailActivity.requesting) {
                    ToastHelper.showShort(R.string.viewpage_load_more);
                } else if (detailActivity.hasMorePage) {
                    if (!detailActivity.requesting) {
                        detailActivity.loadNextPage();
                        detailActivity.adapter.notifyDataSetChanged();
                    }

                    ToastHelper.showShort(R.string.viewpage_load_more);
                } else {
                    ToastHelper.showShort(R.string.viewpage_last);
                }
            default:
                break;
        }

    }
}
