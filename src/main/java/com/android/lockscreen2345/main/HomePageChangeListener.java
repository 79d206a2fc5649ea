/*
 * Follows page changes in the home pager. On each page it selects the matching tab and logs a
 * statistic event for the page index. It adds the local entry view to the right container only
 * while page index 4 is selected.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.app.statistic.StatisticConstant;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.main.widget.InterceptEventViewPager;

final class HomePageChangeListener implements InterceptEventViewPager.PageScrollListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.tabLayout.setSelectedTab(position);
        StatisticUtils.onArrayEvent(position, StatisticConstant.Main.ACTION_HOME);
        // Index 4 is the fifth page. initLocalEnterView runs before the view is added so that it
        // exists; any other page removes it again.
        if (position == 4) {
            activity.initLocalEnterView();
            activity.getRightContainer().addView(activity.localEnterView);
        } else {
            activity.removeRightView(activity.localEnterView);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
