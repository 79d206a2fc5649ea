/*
 * Keeps home tab selection in step with the pager. It marks the chosen tab, clears that tab's
 * new-item dot and saves the updated flags.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.prefs.SharedPreferencesUtils;
import com.android.lockscreen2345.view.TabLayout;

final class HomeTabListener implements TabLayout.TabListener {

    final HomeActivity activity;

    HomeTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(View currentTab, int position, View lastTab) {
        if (currentTab != null) {
            currentTab.setSelected(true);
            // 刷新小红点
            if (activity.newTagFlag != 0 && ((activity.newTagFlag >> (position * 4)) & 0x0001) == 0x0001) {
                activity.newTagFlag &= ~(1 << (position * 4));
                SharedPreferencesUtils.putInt("new_tag_above_version_2.3", activity.newTagFlag);
                currentTab.findViewById(R.id.dot).setVisibility(View.GONE);
            }
        }
        if (lastTab != null) {
            if (currentTab != lastTab) {
                lastTab.setSelected(false);
            }
        }
    }

    @Override
    public void onTabSelected(int currentIndex) {
        activity.viewPager.setCurrentItem(currentIndex, false);
    }
}
