/*
 * Keeps the user tab's header and pager in step. The chosen tab is selected and drawn in fake
 * bold, the previous one reverts, and currentIndex is stored before the ViewPager jumps without
 * animation.
 */
package com.android.lockscreen2345.main;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.view.TabLayout;

final class UserTabListener implements TabLayout.TabListener {

    final UserMainTab tab;

    UserTabListener(UserMainTab tab) {
        this.tab = tab;
    }

    @Override
    public void onTabChanged(View currentTab, int position, View lastTab) {
        if (currentTab != null) {
            currentTab.setSelected(true);
            // The cast requires every tab view to be a TextView. Reselecting the same tab keeps it
            // bold because the reset is skipped when both views match.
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
        tab.currentIndex = position;
        tab.viewPager.setCurrentItem(position, false);
    }
}
