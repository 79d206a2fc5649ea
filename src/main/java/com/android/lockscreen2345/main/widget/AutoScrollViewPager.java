package com.android.lockscreen2345.main.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * A pager that moves to the next page every interval through a delayed message on its own handler.
 * Touching it can pause this, and a drag outwards at the first or last page can jump to the other
 * end or be handed to the parent.
 */
public class AutoScrollViewPager extends InterceptEventViewPager {

    /**
     * The pager is held weakly, so a pending delayed message does not keep a detached pager alive.
     */
    private static final class AutoScrollHandler extends Handler {

        private final WeakReference<AutoScrollViewPager> pagerRef;

        public AutoScrollHandler(AutoScrollViewPager pager) {
            this.pagerRef = new WeakReference<AutoScrollViewPager>(pager);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch ( msg.what ) {
                case 0:
                    AutoScrollViewPager pager = pagerRef.get();
                    if( pager != null ) {
                        // The auto-scroll page change runs at scrollSpeed. The scale is then put
                        // back to durationFactor, so other page changes keep their own speed.
                        pager.scroller.setDurationScale(pager.scrollSpeed);
                        pager.scrollToNext();
                        pager.scroller.setDurationScale(pager.durationFactor);
                        // The scroller's duration is added to the delay, so the interval starts
                        // when the animation ends: 3000 + 600 = 3600 ms.
                        pager.scheduleNextScroll(pager.interval + pager.scroller.getDuration());
                    }
                    break;
            }
        }
        
    }

    private Handler scrollHandler;

    private long interval = 3000; // autoscroll interval, 3s default
    private int direction = 1; // 0 scrolls to the previous page, any other value to the next one
    private boolean cycle = true; // if reached the most tail, 
    // continue to scroll head
    private boolean stopOnTouch = true; // should auto-scroll stop when touched
    private int dragMode = 0; // how to handle dragging outwards at the first or last page:
    // 1 jumps to the other end, 2 lets the parent intercept, 0 does neither
    private boolean smoothScroll = true; // should wrap-around scrolls be animated
    private double scrollSpeed = 1; // duration scale of the auto-scroll page changes
    private double durationFactor = 1.0f;  // duration scale of all other page changes
    private boolean autoScrolling = true;
    // if stopOnTouch is enabled, use this var to store whether it was 
    // scrolling before user touched
    private boolean pausedByTouch = false;

    public AutoScrollViewPager(Context context) {
        super(context);
        this.initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller();
    }

    /**
     * Puts a DurationScroller into the pager's field "mScroller", built with the interpolator read from
     * static field "sInterpolator", so page change durations can be scaled. Any exception is only printed.
     */
    private void initScroller() {
        this.scrollHandler = new AutoScrollHandler(this);
        try {
            Class<?> viewpagerclass = ViewPager.class;
            Field scroller = viewpagerclass.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = viewpagerclass.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            this.scroller = new DurationScroller(this.getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DurationScroller scroller = null;

    public final void startAutoScroll() {
        this.autoScrolling = true;
        long scrollerDuration = scroller.getDuration();
        // For example, a duration of 600, scrollSpeed 2 and durationFactor 1 give 300 + 3000 =
        // 3300 ms.
        long total = (long) ((scrollerDuration / scrollSpeed * durationFactor) + interval);
        this.scheduleNextScroll(total);
    }

    public final void stopAutoScroll() {
        this.autoScrolling = false;
        this.scrollHandler.removeMessages(0);
    }

    private void scheduleNextScroll(long delay) {
        // Removing first means at most one auto-scroll message is ever pending.
        this.scrollHandler.removeMessages(0);
        this.scrollHandler.sendEmptyMessageDelayed(0, delay);
    }

    public final void scrollToNext() {
        PagerAdapter t = this.getAdapter();
        int current = this.getCurrentItem();
        if ( t != null ) {
            int count = t.getCount();
            // With no adapter or a single page, nothing moves.
            if ( count > 1 ) {
                int next = current + (
                        this.direction == 0 ? -1 : 1);
                // Past either end, the pager wraps only if cycle is set, animated by smoothScroll.
                // Otherwise it stays where it is.
                if ( next < 0 ) {
                    if ( this.cycle ) {
                        this.setCurrentItem(count - 1, this.smoothScroll);
                    }
                } else if ( next == count ) {
                    if ( this.cycle ) {
                        this.setCurrentItem(0, this.smoothScroll);
                    }
                } else {
                    this.setCurrentItem(next, true);
                }
            }
        }
    }

    private float touchX = 0;
    private float downX = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        if ( this.stopOnTouch ) {
            if ( action == MotionEvent.ACTION_DOWN && this.autoScrolling ) {
                this.pausedByTouch = true;
                this.stopAutoScroll();
            } else if ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) {
                if ( this.pausedByTouch ) {
                    this.pausedByTouch = false;
                    this.startAutoScroll();
                }
            }
        }
        boolean handle = false;
        if ( this.dragMode == 2 || this.dragMode == 1 ) {
            handle = true;
        }
        if ( handle ) {
            touchX = ev.getX();
            if ( ev.getAction() == MotionEvent.ACTION_DOWN ) {
                downX = touchX;
            }
            int current = this.getCurrentItem();
            PagerAdapter adpt = this.getAdapter();
            int count = adpt == null ? 0 : adpt.getCount();
            // At the first page downX <= touchX is a drag to the right, and at the last page downX
            // >= touchX is a drag to the left: both point outwards.
            if ( (current == 0 && downX <= touchX) || (current == count - 1 && downX >= touchX) ) { // 到达头尾,并且向外拖动
                if ( this.dragMode == 2 ) {
                    // let the parent intercept the drag
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // jump to the other end and keep the parent from intercepting
                    if ( count > 1 ) {
                        // count - current - 1 maps each end to the other one. With 5 pages, 0 goes
                        // to 4 and 4 goes to 0.
                        this.setCurrentItem(count - current - 1, this.smoothScroll);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(ev);
            }

        }
        // Apart from the outward drags above, the parent is never allowed to intercept.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

}
