/*
 * Applies the same tab handling to the wallpaper tab. The chosen tab view is selected and drawn in
 * fake bold, the previous one is cleared, and selecting a position jumps the pager without
 * animation.
 */
package com.android.lockscreen2345.main;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.view.TabLayout;

final class WallpaperTabListener implements TabLayout.TabListener {

    final WallpaperMainTab tab;

    WallpaperTabListener(WallpaperMainTab tab) {
        this.tab = tab;
    }

    @Override
    public void onTabChanged(View currentTab, int position, View lastTab) {
        if (currentTab != null) {
            currentTab.setSelected(true);
            TextPaint tp = ((TextView) currentTab).getPaint();
            tp.setFakeBoldText(true);
        }
        if (lastTab != null) {
            if (currentTab != lastTab) {
                lastTab.setSelected(false);
                TextPaint tp = ((TextView) lastTab).getPaint();
                tp.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Here the pager moves before currentIndex is updated, the reverse of UserTabListener's
        // order.
        tab.viewPager.setCurrentItem(position, false);
        tab.currentIndex = position;
    }
}
