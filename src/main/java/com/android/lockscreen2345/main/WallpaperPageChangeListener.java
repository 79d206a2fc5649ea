/*
 * When a page is selected, stores its index as the tab's currentIndex and highlights the matching
 * tab, so the wallpaper tab bar follows the pager. Scroll progress and scroll state changes are
 * ignored.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.main.widget.InterceptEventViewPager;

final class WallpaperPageChangeListener implements InterceptEventViewPager.PageScrollListener {
    final WallpaperMainTab tab;

    WallpaperPageChangeListener(WallpaperMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        tab.currentIndex = position;
        tab.tabLayout.setSelectedTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
