/*
 * Tab bar callbacks for WallpaperMainTab: a tapped tab view stores its position in currentIndex,
 * and a selected tab moves the pager there with smooth scrolling turned off.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.TabLayout;

final class WallpaperTabSelectListener implements TabLayout.TabLayoutListener {
    final WallpaperMainTab tab;

    WallpaperTabSelectListener(WallpaperMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onTabViewSelected(View v, int position) {
        tab.currentIndex = position;
    }

    @Override
    public final void onTabSelected(int position) {
        tab.viewPager.setCurrentItem(position, false);
    }
}
