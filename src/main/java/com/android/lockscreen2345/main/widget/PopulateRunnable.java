/*
 * When run, calls endScroll and then populate on the pager it was built with.
 */
package com.android.lockscreen2345.main.widget;

final class PopulateRunnable implements Runnable {

    final ViewPager2345 pager;

    PopulateRunnable(ViewPager2345 pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        pager.endScroll();
        pager.populate();
    }

};
