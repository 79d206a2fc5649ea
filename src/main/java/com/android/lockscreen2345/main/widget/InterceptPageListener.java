/*
 * Relays each ViewPager page callback to the pager's optional PageScrollListener. It then updates
 * tracking fields stored on the pager: current page, scroll state, drag flag and past-edge flags,
 * which InterceptTouchListener reads. A drag starts with state 1, and any other state clears all
 * the flags, so the edge flags last only for one drag.
 */
package com.android.lockscreen2345.main.widget;

import android.support.v4.view.ViewPager;

final class InterceptPageListener implements ViewPager.OnPageChangeListener {

    final InterceptEventViewPager pager;

    InterceptPageListener(InterceptEventViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public final void onPageSelected(int position) {
        // The listener runs before currentPage is stored, so during the call the field still holds
        // the previous page.
        if ( pager.pageListener != null ) pager.pageListener.onPageSelected(position);
        pager.currentPage = position;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        if ( pager.pageListener != null ) pager.pageListener.onPageScrolled(position,
                positionOffset,
                positionOffsetPixels);

        if ( position == pager.currentPage )
            pager.onCurrentPage = true;
        else
            pager.onOtherPage = true;

        if ( pager.dragged ) {
            if ( position == 0 ) {
                // While dragging, a callback at position 0 with zero pixel offset means the first
                // page is pulled outward and cannot move further.
                if ( positionOffsetPixels == 0 && pager.scrollState == 1 ) {
                    pager.scrolledPastStart = true;
                }
            } else if ( position == pager.pageCount - 1 ) {
                if ( positionOffsetPixels == 0 && pager.scrollState == 1 ) {
                    pager.scrolledPastEnd = true;
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if ( pager.pageListener != null ) {
            pager.pageListener.onPageScrollStateChanged(state);
        }
        pager.scrollState = state;
        if ( state == 1 ) {
            pager.dragged = true;
        } else {
            // Idle and settling states end the drag and reset every tracking flag.
            pager.onCurrentPage = false;
            pager.onOtherPage = false;
            pager.scrolledPastStart = false;
            pager.scrolledPastEnd = false;
            pager.dragged = false;
        }
    }

}
