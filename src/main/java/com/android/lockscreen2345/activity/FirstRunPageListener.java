/*
 * Watches the first-run pager: each selected page is shown through the activity, and the first
 * scroll event seen while the pager is on its last page ends the first run.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.main.widget.InterceptEventViewPager;

final class FirstRunPageListener implements InterceptEventViewPager.PageChangeListener {
    final FirstRunActivity firstRunActivity;
    /**
     * Guards finishFirstRun, since scroll events keep arriving on the last page; this class never
     * clears the flag.
     */
    boolean pageChangeHandled;

    FirstRunPageListener(FirstRunActivity activity) {
        super();
        firstRunActivity = activity;
        pageChangeHandled = false;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (firstRunActivity.pager.isLastPage() && !pageChangeHandled) {
            firstRunActivity.finishFirstRun();
            pageChangeHandled = true;
        }

    }

    @Override
    public final void onPageSelected(int position) {
        firstRunActivity.showPage(position);
    }
}
