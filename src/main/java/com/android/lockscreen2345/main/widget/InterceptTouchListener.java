/*
 * Decides per touch event whether the pager's parent may intercept, using the edge flags that
 * InterceptPageListener keeps. On a down event it blocks the parent unless a past-edge flag is
 * set. On a move event it lets the parent intercept only when the drag is past the first page
 * while on page 0, or past the last page while on it.
 */
package com.android.lockscreen2345.main.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class InterceptTouchListener implements View.OnTouchListener {

    final InterceptEventViewPager pager;

    InterceptTouchListener(InterceptEventViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if ( (event.getAction() == MotionEvent.ACTION_DOWN && v instanceof ViewGroup) &&
                (!pager.isScrolledPastStart() && !pager.isScrolledPastEnd()) ) {
            // not past an edge: keep the parent from intercepting
            ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
        } else if ( event.getAction() == MotionEvent.ACTION_MOVE ) {
            // The past-start flag counts only while currentPage is still 0.
            if ( (pager.isScrolledPastStart() && pager.currentPage == 0) ) {
                ((ViewGroup) v).requestDisallowInterceptTouchEvent(false);
            } else if ( (pager.isScrolledPastEnd() && pager.currentPage == pager.pageCount - 1) ) {
                ((ViewGroup) v).requestDisallowInterceptTouchEvent(false);
            } else {
                ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
            }
        }
        // Never consumes the event, so the pager's own touch handling still runs.
        return false;
    }
}
