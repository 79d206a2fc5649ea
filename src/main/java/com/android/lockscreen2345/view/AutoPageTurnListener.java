/*
 * Tells subclasses when the user drags a pager that is already resting on its first or last page.
 * onPageScrollStateChanged records the scroll state. onPageScrolled acts only while that state is
 * dragging and the offset is exactly zero, and then calls onEdgeReached with an edge code at most
 * once per second.
 */
package com.android.lockscreen2345.view;

import android.support.v4.view.ViewPager;

import com.android.lockscreen2345.main.widget.InterceptEventViewPager;

public abstract class AutoPageTurnListener implements InterceptEventViewPager.PageScrollListener {

    /**
     * Written only by onPageScrollStateChanged. Edge checks run only while it equals
     * SCROLL_STATE_DRAGGING.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private long lastTurnTime = 0;

    public abstract int getPageCount();

    public abstract void onEdgeReached(int edge);

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        long currentTime = System.currentTimeMillis();
        if (positionOffset == 0 && positionOffsetPixels == 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            boolean move = false;
            // Throttle: with lastTurnTime at 5000 ms, a call at 5600 is ignored and a call at 6000
            // fires and becomes the new mark.
            if (currentTime - lastTurnTime >= 1000) {
                lastTurnTime = currentTime;
                move = true;
            }
            if (move) {
                // 2: 只有一页, 3: 最后一页, 1: 第一页
                if (getPageCount() == 1) {
                    onEdgeReached(2);
                } else if (position == getPageCount() - 1) {
                    onEdgeReached(3);
                } else if (position == 0) {
                    onEdgeReached(1);
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
