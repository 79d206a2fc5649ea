package com.android.lockscreen2345.main.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.taltatro.core.device.CommonTools;

/**
 * A pager that records drags past its first or last page, so its touch listener can let the parent
 * take over. It can also lock scrolling.
 */
public class InterceptEventViewPager extends ViewPager {

    /**
     * These fields are written by InterceptPageListener and read by InterceptTouchListener.
     */
    int pageCount, scrollState, currentPage;
    boolean dragged = false, scrolledPastEnd = false, scrolledPastStart = false, onOtherPage = false,
            onCurrentPage = false;
    InterceptEventViewPager.PageScrollListener pageListener;
    private boolean scrollEnabled = true;
    private boolean nestedPagingDisabled = false;

    public InterceptEventViewPager(Context context) {
        this(context, null);
    }

    public InterceptEventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(pageChangeListener);
        setOnTouchListener(touchListener);
    }

    public final void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public final boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        // When scrolling is disabled, every scrollTo is dropped and the position does not change.
        if ( !this.scrollEnabled ) return;
        super.scrollTo(x, y);
    }

    @Override
    public final void setCurrentItem(int position) {
        // The single-argument form never animates.
        super.setCurrentItem(position, false);
    }

    public final void disableNestedPaging() {
        this.nestedPagingDisabled = true;
    }

    @Override
    protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean result = false;
        try {
            // The nested pager is checked directly only below Honeycomb, with nested paging
            // disabled, and for a ViewPager other than this one.
            if ( v == this || !(v instanceof ViewPager) ||
                    CommonTools.getSdkVersion() >= android.os.Build.VERSION_CODES.HONEYCOMB
                    || !nestedPagingDisabled ) {
                result = super.canScroll(v, checkV, dx, x, y);
            } else {

                ViewPager _vp = (ViewPager) v;
                int currentItem = _vp.getCurrentItem();
                // If there is no adapter, the exception is caught and the result is false.
                int count = _vp.getAdapter().getCount();
                // the nested pager can scroll unless it is dragged outwards at its first or last page
                if ( !((currentItem == count - 1 && dx < 0) || (currentItem == 0 && dx > 0)) ) {
                    result = true;
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    private OnTouchListener touchListener = new InterceptTouchListener(this);

    public final boolean isScrolledPastEnd() {
        return scrolledPastEnd;
    }

    public final boolean isScrolledPastStart() {
        return scrolledPastStart;
    }

    /**
     * True while the pager is neither dragged nor settling (scroll state 0).
     */
    public final boolean isScrollIdle() {
        return scrollState == 0;
    }

    /**
     * Sets the adapter for this ViewPager and stores its number of pages
     * in {@code pageCount}. A null adapter is ignored.
     */
    @Override
    public final void setAdapter(PagerAdapter adapter) {
        // pageCount is a snapshot taken here.
        if ( adapter != null ) {
            super.setAdapter(adapter);
            pageCount = adapter.getCount();
        }
    }

    /**
     * Used by external classes to add and remove a custom <code>PageListener</code>.
     *
     * @param listener The PageListener to notify on page scrolling actions.
     */
    public final void setPageListener(InterceptEventViewPager.PageScrollListener listener) {
        pageListener = listener;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new InterceptPageListener(this);

    public interface PageScrollListener {

        public void onPageSelected(int position);

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        public void onPageScrollStateChanged(int state);

    }

}
