/*
 * A vertically scrolling column of tab covers, one per entry of DiyType.DISPLAY_ORDER, stacked top
 * to bottom and moved by shifting every child's position rather than by scrolling the view.
 * dispatchTouchEvent drags the column on move and snaps it on release. FlingRunnable animates each
 * shift with a Scroller, clamping so the first tab never goes below the top and the last never
 * rises above the bottom. Once an animation ends it reports edge changes to EdgeListener. Clicks
 * reach DiyTabClickListener, which reads the package-private selectedIndex, tabViews and
 * selectionListener.
 */
package com.android.lockscreen2345.view.diy;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Scroller;

import com.android.lockscreen2345.view.DiyCoverView;
import com.android.lockscreen2345.view.GestureTracker;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public final class DiyPanelView extends ViewGroup {

    /**
     * One cover per DISPLAY_ORDER entry, and index i of tabViews always matches DISPLAY_ORDER[i].
     */
    private final static int tabCount = DiyType.DISPLAY_ORDER.length;

    private GestureTracker velocityTracker;
    DiyCoverView[] tabViews;

    /**
     * Flips only after an animation ends: true once the first tab's top is above 0.
     */
    private boolean topEdgeReached = false;
    /**
     * Starts true, goes false once the last tab's bottom is at or above the view's bottom edge,
     * and true again when it drops below.
     */
    private boolean bottomVisible  = true;

    int selectedIndex = 0;
    private EdgeListener edgeListener;
    TabSelectedListener selectionListener;

    private float lastTouchY = 0f;
    private long downTime = 0L;

    private final FlingRunnable flinger = new FlingRunnable();

    public DiyPanelView(Context context) {
        super(context);
        init();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Icons recycled in onDetachedFromWindow are set again here by index, so a reattached
        // panel shows its images again.
        for (int i = 0; i < tabCount; ++i) {
            final DiyCoverView tab = tabViews[i];
            if (tab.getChildCount() > 0) {
                final View child = tab.getChildAt(0);
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(DiyType.DISPLAY_ORDER[i].iconResId);
                }
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the image of every ImageView child of every tab, then forces a collection to
        // free the bitmaps.
        int count = tabViews.length;
        for (int i = 0; i < count; ++i) {
            DiyCoverView tabView = tabViews[i];
            int tabCount = tabView.getChildCount();
            for (int j = 0; j < tabCount; ++j) {
                View child = tabView.getChildAt(j);
                if (child instanceof ImageView) {
                    ImageRecycler.recycleViews((ImageView) child);
                }
            }
        }
        CommonTools.forceGc();
    }

    private void init() {
        velocityTracker = GestureTracker.obtain();

        tabViews = new DiyCoverView[tabCount];
        final DiyTabClickListener clickListener = new DiyTabClickListener(this);
        for (int i = 0; i < tabCount; ++i) {
            final ImageView iconImageView = new ImageView(getContext());
            // Each cover wraps its own ImageView, which becomes child 0 and is what
            // onAttachedToWindow later fills.
            tabViews[i] = new DiyCoverView(getContext(), iconImageView);
            addView(tabViews[i]);

            // The id equals the tab's index, which is how DiyTabClickListener maps a clicked view
            // back to its position.
            tabViews[i].setId(i);
            tabViews[i].setOnClickListener(clickListener);
        }
        // Tab 0 starts checked to match the initial selectedIndex.
        tabViews[selectedIndex].setChecked(true);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < tabCount; i++) {
            // Each tab is measured with the width spec passed for both width and height.
            tabViews[i].measure(widthMeasureSpec, widthMeasureSpec);
        }
        final int cWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The panel is five times as tall as it is wide; a width of 200 gives a height of 1000.
        final int cHeight = cWidth * 5;
        setMeasuredDimension(cWidth, cHeight);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tabs are stacked by their measured heights with no gaps, so each tab's top equals the
        // previous tab's bottom.
        int top = 0;
        int bottom = 0;
        for (int i = 0; i < tabCount; i++) {
            bottom = bottom + tabViews[i].getMeasuredHeight();
            r = tabViews[i].getMeasuredWidth();
            tabViews[i].layout(0, top, r, bottom);
            top = bottom;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                if (this != null) {
                    ViewParent parent = this;
                    // Walks up the whole parent chain so no ancestor takes the gesture away from
                    // this panel.
                    do {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } while ((parent = parent.getParent()) != null && (parent instanceof ViewParent));
                }
                lastTouchY = e.getY();
                // The down is still passed to the children so a later quick release can become a
                // click.
                velocityTracker.recordDown(e);
                this.downTime = e.getEventTime();
                super.dispatchTouchEvent(e);
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                final float delta = e.getY() - lastTouchY;
                lastTouchY = e.getY();
                velocityTracker.trackMove(e);
                // 以极短时长跟随手指滚动
                flinger.smoothScrollByDuration(delta * 0.8f, 2);
                break;
            }
            case MotionEvent.ACTION_UP:
                // Only a release within the tap timeout reaches the children, so a drag never
                // fires a tab click. There is no break, so the release also runs the snap below.
                if (e.getEventTime() - this.downTime < ViewConfiguration.getTapTimeout()) {
                    super.dispatchTouchEvent(e);
                }
                this.downTime = 0L;
            case MotionEvent.ACTION_CANCEL:
            {
                velocityTracker.updateCounts(e);
                final int sign = velocityTracker.direction();
                // Finds the tab cut by the top edge (top below 0, bottom above 0). Example: with
                // top -30 and bottom 170, a positive sign scrolls down 30 to show it fully,
                // otherwise it scrolls up 170 so the next tab starts at the top.
                for (View v : tabViews) {
                    if (v.getTop() < 0 && v.getBottom() > 0) {
                        final int flingOffset;
                        if (sign > 0) {
                            flingOffset = v.getTop();
                        } else {
                            flingOffset = v.getBottom();
                        }
                        flinger.smoothScrollBy(flingOffset * -1);
                        break;
                    }
                }
                velocityTracker.reset();
                lastTouchY = 0f;
            }
            break;
        }
        // Every event is consumed, even when no child handled it.
        return true;
    }

    @Override
    protected final boolean dispatchHoverEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onInterceptHoverEvent(MotionEvent event) {
        return true;
    }

    public final boolean scrollToPreviousTab() {
        boolean changed = false;
        int length = tabViews.length;
        for (int i = 0; i < length; i++) {
            // Looks for the tab whose bottom sits exactly on the top edge, meaning it lies just
            // above the visible area, and scrolls it back into view. If it is tab 0 the scroll
            // still runs but false is returned.
            if (tabViews[i].getBottom() != 0) {
                continue;
            } else {
                if (i != 0) {
                    changed = true;
                }
                flinger.smoothScrollBy(tabViews[i].getTop() * -1);
                break;
            }
        }
        return changed;
    }

    public final boolean scrollToNextTab() {
        boolean changed = false;
        int length = tabViews.length;
        for (int i = 0; i < length; i++) {
            // Looks for the tab whose top sits exactly on the bottom edge, then scrolls the column
            // up by that tab's height.
            if (tabViews[i].getTop() != getHeight()) {
                continue;
            } else {
                if (i != 0) {
                    changed = true;
                }
                final int offset = tabViews[i].getHeight();
                flinger.smoothScrollBy(offset * -1);
                break;
            }
        }
        return changed;
    }

    public final void setSelectionListener(TabSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public final void setEdgeListener(EdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    public final void selectTab(int index) {
        if (tabViews != null && index >= 0 && index < tabViews.length) {
            // Calls setChecked(false) on the tab at a valid index and leaves selectedIndex
            // unchanged. Indexes out of range are ignored.
            tabViews[index].setChecked(false);
        }
    }

    private final class FlingRunnable implements Runnable {

        final Scroller scroller;
        /**
         * The Scroller's Y position already applied, so each frame moves the tabs only by the
         * change since the last frame.
         */
        int lastOffset = 0;

        private FlingRunnable() {
            scroller = new Scroller(getContext());
        }

        public final void smoothScrollBy(float offset) {
            smoothScrollByDuration(offset, 200);
        }

        public final void smoothScrollByDuration(float offset, int duration) {
            // Drops any pending frame and stops the running animation, so only the newest scroll
            // request drives the column.
            DiyPanelView.this.removeCallbacks(this);
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            // Reset because every new scroll starts at Y 0.
            lastOffset = 0;
            scroller.startScroll(0, 0, 0, (int) offset, duration);
            DiyPanelView.this.post(this);
        }

        @Override
        public final void run() {
            if (scroller.computeScrollOffset()) {
                final int currentY = scroller.getCurrY();
                int diff = currentY - lastOffset;
                lastOffset = currentY;
                if (diff < 0) {
                    final View lastTab = tabViews[tabCount - 1];
                    // Moving up: once the last tab's bottom would come within 5 px of the view's
                    // bottom, the step is cut so that bottom lands exactly on the edge.
                    if (lastTab.getBottom() + diff <= getHeight() + 5) {
                        diff = getHeight() - lastTab.getBottom();
                    }
                } else if (diff > 0) {
                    final View firstTab = tabViews[0];
                    // Moving down: if the first tab's top would pass -5, the step is cut to bring
                    // it exactly to 0. Example: top -3 with diff 10 gives 7 > -5, so diff becomes
                    // 3.
                    if (firstTab.getTop() + diff > -5) {
                        diff = firstTab.getTop() * -1;
                    }
                }
                for (View v : tabViews) {
                    v.offsetTopAndBottom(diff);
                }
                DiyPanelView.this.postInvalidate();
                // Reposts itself each frame until the Scroller reports it is finished.
                DiyPanelView.this.post(this);
            } else if (edgeListener != null) {
                // 达到上边界
                if (!topEdgeReached) {
                    // Edge states are checked once the animation has ended and the listener is
                    // set, and the listener is called only when a flag flips.
                    if (tabViews[0].getTop() < 0) {
                        topEdgeReached = true;
                        edgeListener.onTopEdgeChanged(true);
                    }
                } else {
                    if (tabViews[0].getTop() >= 0) {
                        topEdgeReached = false;
                        edgeListener.onTopEdgeChanged(false);
                    }
                }
                // 达到下边界
                if (bottomVisible) {
                    if (tabViews[tabCount - 1].getBottom() <= getHeight()) {
                        bottomVisible = false;
                        edgeListener.onBottomEdgeChanged(false);
                    }
                } else {
                    if (tabViews[tabCount - 1].getBottom() > getHeight()) {
                        bottomVisible = true;
                        edgeListener.onBottomEdgeChanged(true);
                    }
                }
            }
        }
    }

    interface EdgeListener {
        void onTopEdgeChanged(boolean reachEdge);

        void onBottomEdgeChanged(boolean reachEdge);
    }

    public interface TabSelectedListener {
        void onTabSelected(int index);
    }
}
