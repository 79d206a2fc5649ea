/*
 * Hosts a ListView under a pull-to-refresh header and moves both together to show pull-to-refresh
 * and load-more feedback. The header view is added as the first child and the inflated ListView is
 * taken as the second. Touch events go through dispatchTouchEvent, which feeds a GestureDetector
 * and either passes the event to the children or runs the release logic. Content is shifted by
 * moveContent, either from gestures or from frames of the AutoScroller. The int field state, the
 * header top mirrored in offsetY and minOffset are shared by the drag, release, auto-scroll and
 * layout code. Callers report results through finishRefresh or finishLoading, which pick the
 * footer view and stop the spinners.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.lockscreen2345.R;

/**
 * Draws no views of its own; onLayout places the header and list from offsetY, and the footer in
 * the list's footer container shows error, loading or no-more content.
 */
public class SimplePullDownView extends FrameLayout {
    
    private final String tag = SimplePullDownView.class.getSimpleName();
    
    /**
     * onRefresh is fired from moveContent when an auto-scroll settles the header at top 0 while
     * state is 3. onLoadMore is fired from startRefresh.
     */
    public interface PullDownListener {
        void onRefresh();
        void onLoadMore();
    }
    
    ListView listView;
    LinearLayout footerContainer;
    LinearLayout headerContainer;
    
    private View errorView;
    View headerView;
    View headerProgress;
    private LinearLayout refreshLayout;
    private View noMoreLayout;
    private LinearLayout errorLayout;
    private View refreshProgress;
    Animation headerAnimation;
    private Animation refreshAnimation;
    PullDownListener pullDownListener;
    boolean hasMore = false;
    private boolean loadMoreEnabled = true;
    
    int headerHeight = 0;
    /**
     * Uses plain codes: 1 is the initial value and is set when a refresh fires. 3 and 4 are set on
     * release with the header pulled past 0. 2 is set by finishRefresh and becomes 0 when its
     * scroll ends. 5 is set by startRefresh. Only 1 and 4 count as at top.
     */
    int state = 1;
    boolean pullEnabled = true;
    
    private float lastTouchY;
    /**
     * When set, the next handleRelease only clears it and does no snap-back.
     */
    private boolean skipNextRelease = false;
    private boolean moveStarted = false;
    /**
     * Copy of the last ACTION_DOWN, kept so LongPressCancel can build a cancel event with the same
     * time and position. It is recycled when the next down arrives.
     */
    private MotionEvent downEvent;
    /**
     * Set once a move has been handed to the children, so ACTION_UP is also sent to them.
     */
    private boolean passThrough;
    /**
     * While true, every event except a new ACTION_DOWN is dropped.
     */
    private boolean touchBlocked;
    
    private final LongPressCheck longPressCheck = new LongPressCheck();
    private final LongPressCancel longPressCancel = new LongPressCancel();
    private final GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new PullGestureListener(this);
    private final AutoScroller autoScroller;
    /**
     * Header top in this view's coordinates. onLayout places the header at offsetY and the list
     * right below it, so this value must be updated after every offsetTopAndBottom.
     */
    int offsetY;
    /**
     * Lowest header top an auto-scroll may reach. handleRelease sets 0 to settle the header in
     * view; animateToDefault sets -headerHeight to hide it.
     */
    int minOffset;
    AbsListView.OnScrollListener scrollListener;
    private float lastTouchX;
    
    public SimplePullDownView(Context context) {
        this(context, null);
    }
    public SimplePullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        gestureDetector = new GestureDetector(context, gestureListener);
        autoScroller = new AutoScroller();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
        
        setDrawingCacheEnabled(false);
        setBackgroundColor(getResources().getColor(R.color.app_bg));
        setClipChildren(false);
        gestureDetector.setIsLongpressEnabled(false);
        
        // The header starts fully above the view, so its top is minus its own height.
        offsetY = - headerHeight;
        
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh, null);
        headerProgress = headerView.findViewById(R.id.progress);
        headerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_progress);
        
        // Added in the constructor, so the header is child 0 and the first child inflated from XML
        // becomes child 1.
        LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
        addView(headerView, layoutParams);
        headerProgress.startAnimation(headerAnimation); 
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i(this.tag, "onFinishInflate()");
        // Expects the first XML child to be a ListView; any other type fails this cast.
        this.listView = (ListView) getChildAt(1);
        this.footerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pull_container, null);
        this.headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pull_container, null);
        
        // headerContainer is a non-selectable list header that holds the error view when the list
        // is empty. footerContainer holds the load-more, error or no-more view.
        this.listView.addHeaderView(this.headerContainer, null, false);
        this.listView.addFooterView(this.footerContainer);
        this.footerContainer.setEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setHeaderDividersEnabled(false);
        
        this.listView.setOnScrollListener(new PullScrollListener(this));
        this.state = 1;
        int topOffset = 0;
        
        // A negative header top is undone by shifting the header and list down by the same amount,
        // so the header top ends at 0 before it is copied into offsetY.
        if (this.headerView.getTop() < 0) {
            topOffset = this.headerView.getTop();
        }
        
        this.headerView.offsetTopAndBottom(-topOffset);
        this.listView.offsetTopAndBottom(-topOffset);
        this.offsetY = this.headerView.getTop();
        this.postInvalidate();
    }
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimations();
    }
    /**
     * Animates content moves with a Scroller. Each frame passes only the distance moved since the
     * last frame to moveContent, with isAuto set to true.
     */
    final class AutoScroller implements Runnable {
        private int lastY;
        private final Scroller scroller = new Scroller(getContext());
        
        @Override
        public void run() {
            // computeScrollOffset returns true while the scroll is still running, and that is the
            // case that applies a step and posts the next frame.
            boolean finished = this.scroller.computeScrollOffset();
            int currentOffsetY = this.scroller.getCurrY();
            int deltaY = currentOffsetY - this.lastY;
            // Example: the scroller reports 0, 40, 90 and then 120, so moveContent gets 40, 50 and
            // 30.
            if (finished) {
                SimplePullDownView.this.moveContent(deltaY, true);
                this.lastY = currentOffsetY;
                SimplePullDownView.this.post(this);
            } else {
                SimplePullDownView.this.removeCallbacks(this);
                // A scroll started by finishRefresh (state 2) ends in state 0 once the scroller is
                // done.
                if (SimplePullDownView.this.state == 2) {
                    SimplePullDownView.this.state = 0;
                }
            }
        }
        
        public void startAutoScroll(int offsetY) {
            int offsetY2 = offsetY;
            // A zero distance becomes -1 so a scroll is still started.
            if (offsetY == 0) {
                offsetY2 = offsetY - 1;
            }
            SimplePullDownView.this.removeCallbacks(this);
            this.lastY = 0;
            // Scrolls from 0 to the given distance over 300 ms; lastY is reset so the first
            // frame's delta starts from 0.
            this.scroller.startScroll(0, 0, 0, offsetY2, 300);
            SimplePullDownView.this.post(this);
        }
    }
    /**
     * Shifts the header and list up by f pixels, so a positive f moves content up and a negative f
     * pulls the header down. Returns true when the move was handled here. isAuto marks calls from
     * AutoScroller, which are clamped at minOffset and can start a refresh.
     */
    boolean moveContent(float f,boolean isAuto) {
        boolean blocked = false;
        
        // Once the header is fully hidden, further upward moves change nothing.
        if (f > 0.0F && this.headerView.getTop() == -this.headerHeight) {
            this.offsetY = -this.headerHeight;
        } else if (isAuto) {
            // Clamps the step so the header top never goes below minOffset. Example: top 10,
            // minOffset 0 and f 30 give f 10, so the top ends at 0.
            if (this.headerView.getTop() - f < this.minOffset) {
                f = this.headerView.getTop() - this.minOffset;
            }
            
            this.headerView.offsetTopAndBottom((int) -f);
            this.listView.offsetTopAndBottom((int) -f);
            this.offsetY = this.headerView.getTop();
            
            // The release-to-refresh scroll has reached the rest position. Reset state, clear both
            // containers, restart the header spinner and ask the listener to refresh.
            if ((this.minOffset == 0) && (this.headerView.getTop() == 0) && (this.state == 3)) {
                state = 1;
                this.headerContainer.removeAllViews();
                this.footerContainer.removeAllViews();
                this.headerProgress.startAnimation(headerAnimation);
                if (this.pullDownListener != null) {
                    this.pullDownListener.onRefresh();
                }
            }
            invalidate();
            requestLayout();
            blocked = true;
        } else {
            // True only when state is 1 or 4 and f is not positive. In that case only a downward
            // pull is applied, capped so the header top stops at 0. In every other case the move
            // is applied without a limit.
            if ((isAtTop()) && (!isAtTop() || !(f > 0.0F))) {
                if ((isAtTop()) && (f < 0)) {
                    if (this.headerView.getTop() <= 0) {
                        // do not pull the header below its resting position
                        if (this.headerView.getTop() - f > 0.0F) {
                            f = this.headerView.getTop();
                        }
                        this.headerView.offsetTopAndBottom((int) -f);
                        this.listView.offsetTopAndBottom((int) -f);
                        this.offsetY = this.headerView.getTop();
                    }
                }
            } else {
                this.headerView.offsetTopAndBottom((int) -f);
                this.listView.offsetTopAndBottom((int) -f);
                this.offsetY = this.headerView.getTop();
            }
            // If an upward move pushed the header past hidden, move it back. Example: height 100
            // and top -110 give f 10, which restores top -100. This path returns false.
            if ((f > 0) && (this.headerView.getTop() <= -this.headerHeight)) {
                this.offsetY = -this.headerHeight;
                f = -this.headerHeight - this.headerView.getTop();
                this.headerView.offsetTopAndBottom((int) f);
                this.listView.offsetTopAndBottom((int) f);
                this.offsetY = this.headerView.getTop();
                invalidate();
            } else {
                this.invalidate();
                blocked = true;
            }
        }
        
        return blocked;
    }
    /**
     * Called on ACTION_UP and ACTION_CANCEL. A header pulled past 0 scrolls back to top 0, and the
     * state set here (3, or 4 when state was 1 or 4) decides whether moveContent fires onRefresh
     * there. Otherwise the header hides. Returns false when it acted.
     */
    private boolean handleRelease() {
        boolean consumed = true;
        if (this.skipNextRelease) {
            this.skipNextRelease = false;
        } else {
            if (headerView.getTop() > 0) {
                if (state != 4 && state != 1) {
                    state = 3;
                } else {
                    state = 4;
                }
                this.minOffset = 0;
                this.autoScroller.startAutoScroll(this.headerView.getTop());
            } else {
                this.animateToDefault();
            }
            this.invalidate();
            consumed = false;
        }
        return consumed;
    }
    /**
     * Scrolls up by one header height with the floor at minus the header height, which leaves the
     * header just hidden.
     */
    private void animateToDefault() {
        this.minOffset = -this.headerHeight;
        this.autoScroller.startAutoScroll(this.headerHeight);
    }
    /**
     * State 1 or 4: the header can be pulled down but is not limited from above.
     */
    final boolean isAtTop() {
        boolean isAtTop = state == 1 || state == 4;
        return isAtTop;
    }
    /**
     * Sets state 5, puts the footer in its loading form through showFooter with type 200, starts
     * the footer spinner once it exists, and requests more data from the listener.
     */
    public final void startRefresh() {
        this.state = 5;
        if (this.state == 1) {
            this.animateToDefault();
        }
        this.showFooter(true, 200);
        
        if (this.refreshProgress != null) {
            this.refreshProgress.startAnimation(this.refreshAnimation);
        }
        if (this.pullDownListener != null) {
            this.pullDownListener.onLoadMore();
        }
    }
    /**
     * Ends a pull refresh. A type other than 200 on an empty list shows the error view in the
     * header container; otherwise the container is emptied. The header then scrolls out of view,
     * the footer is rebuilt and the spinners stop.
     */
    public final void finishRefresh(boolean hasMore, int type) {
        this.hasMore = hasMore;
        this.state = 2;
        // Removing all views first means the child count is always 0 here, so the error view is
        // always re-added.
        if (this.isListEmpty()) {
            if (type != 200) {
                this.headerContainer.removeAllViews();
                if (this.headerContainer.getChildCount() <= 0) {
                    if (this.errorView == null) {
                        this.errorView = LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh_error, null);
                    }
                    this.headerContainer.addView(this.errorView);
                }
                this.forceLayout();
            } else {
                this.headerContainer.removeAllViews();
            }
        } else if (this.headerContainer.getChildCount() > 0) {
            this.headerContainer.removeAllViews();
        }
        
        this.animateToDefault();
        this.showFooter(this.hasMore, 200);
        clearAnimations();
        
    }
    /**
     * Ends a load-more. It does not scroll the header; it only stores hasMore, rebuilds the footer
     * with the caller's type and stops the spinners.
     */
    public final void finishLoading(boolean hasMore, int type) {
        this.state = 0;
        this.hasMore = hasMore;
        this.showFooter(this.hasMore, type);
        clearAnimations();
    }
    /**
     * Rebuilds the footer content each time. Each footer view is inflated once, cached in its
     * field and re-added at the header's height.
     */
    private void showFooter(boolean hasMore, int type) {
        this.listView.setFooterDividersEnabled(true);
        this.footerContainer.removeAllViews();
        
        // An empty list, or load-more turned off by disableLoadMore, leaves the footer empty.
        if (!this.isListEmpty() && this.loadMoreEnabled) {
            if (type != 200) {
                // 显示网络错误提示
                if (this.errorLayout == null) {
                    this.errorLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                            R.layout.pull_network_error, null);
                }
                if (this.errorLayout.getParent() == null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            this.headerHeight);
                    this.footerContainer.addView(this.errorLayout, layoutParams);
                }
                TextView title_text = (TextView) this.errorLayout.findViewById(R.id.title);
                // -200 selects the network_closed text; every other type except 200 selects
                // network_error.
                if (type == -200) {
                    title_text.setText(R.string.network_closed);
                } else {
                    title_text.setText(R.string.network_error);
                }
            } else if (hasMore) {
                // The load-more footer reuses the pull_refresh layout, with its own spinner and
                // animation and the pull_more text.
                if (this.refreshLayout == null) {
                    this.refreshLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pull_refresh, null);
                    this.refreshProgress = this.refreshLayout.findViewById(R.id.progress);
                    this.refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_progress);
                    TextView title_text = (TextView) this.refreshLayout.findViewById(R.id.tv_title);
                    title_text.setText(R.string.pull_more);
                }
                if (this.refreshLayout.getParent() == null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            this.headerHeight);
                    this.footerContainer.addView(this.refreshLayout, layoutParams);
                }
            } else {
                if (this.noMoreLayout == null) {
                    this.noMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.pull_more_none, null);
                }
                if (this.noMoreLayout.getParent() == null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            this.headerHeight);
                    this.footerContainer.addView(this.noMoreLayout, layoutParams);
                }
            }
        }
    }
    private void clearAnimations() {
        this.headerProgress.clearAnimation();
        if (this.refreshProgress != null) {
            this.refreshProgress.clearAnimation();
        }
    }
    /**
     * Header and footer views count in getCount, so a list with one of each and no data rows has a
     * count of 2 and is empty.
     */
    private boolean isListEmpty() {
        boolean isEmpty = this.listView.getCount() == this.listView.getHeaderViewsCount() + this.listView.getFooterViewsCount();
        return isEmpty;
    }
    
    /**
     * Ignores the passed bounds and lays children out from offsetY.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The list keeps the full view height below the header. Example: height 800, header 100
        // and offsetY -100 put the header at -100..0 and the list at 0..800.
        int heightEx = this.offsetY + height + this.headerHeight;
        try {
            this.headerView.layout(0, this.offsetY, width, this.offsetY + this.headerHeight);
            this.listView.layout(0, this.offsetY + this.headerHeight, width, heightEx);
            if (this.errorView != null && this.errorView.getParent() == this.headerContainer) {
                this.headerContainer.layout(0, this.offsetY + this.headerHeight, width, heightEx);
            }
        } catch (Exception e) {
            forceLayout();
        }
        
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispacheResult = false;
        int action = ev.getAction();
        
        // after a long press was cancelled, ignore the rest of the gesture
        if ((this.touchBlocked) && (action != MotionEvent.ACTION_DOWN)) {
            return dispacheResult;
        }
        float fDeltaX;
        float fDeltaY;
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchBlocked = true;
        }
        // Every event goes to the detector first, and its result decides whether a move is treated
        // as a pull.
        boolean isGestureConsumed = this.gestureDetector.onTouchEvent(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(ev);
                touchBlocked = false;
                passThrough = false;
                this.lastTouchY = ev.getY();
                this.lastTouchX = ev.getX();
                // Schedules the long-press check 100 ms after the system long-press timeout. It is
                // cancelled by the first move or by ACTION_UP.
                this.postDelayed(this.longPressCheck, ViewConfiguration.getLongPressTimeout() + 100);
                this.moveStarted = false;
                super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                
                // The error footer is replaced by the normal footer once the last visible row is
                // the one just before the footer row.
                if (this.errorLayout != null && this.errorLayout.getParent() != null && this.listView.getLastVisiblePosition() == this.listView.getCount() - 2) {
                    showFooter(hasMore, 200);
                }
                fDeltaY = ev.getY();
                fDeltaX = ev.getX();
                // Positive deltas mean the finger moved up or left since the last event.
                float deltaY = this.lastTouchY - fDeltaY;
                float deltaX = this.lastTouchX - fDeltaX;
                this.lastTouchY = fDeltaY;
                this.lastTouchX = fDeltaX;
                
                if (!this.moveStarted) {
                    removeCallbacks(this.longPressCheck);
                    this.moveStarted = true;
                }
                
                // header hidden and not pulling, or a horizontal move: let the children handle it
                if ((!isGestureConsumed && this.headerView.getTop() == -this.headerHeight) || Math.abs(deltaX) > Math.abs(deltaY)) {
                    dispacheResult = true;
                    try {
                        passThrough = true;
                        return super.dispatchTouchEvent(ev);
                    } catch (Exception e) {
                        return dispacheResult;
                    }
                }
                // While the header is pulled into view and the finger moves down, the children get
                // a cancel so the list does not scroll or press a row too.
                if ((isGestureConsumed) && listView.getTop() > 0 && deltaY < 0.0F) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(this.longPressCheck);
                removeCallbacks(this.longPressCancel);
                // fDeltaY is reused here as a flag: 1 when the release lies within the list's
                // vertical bounds, 0 otherwise.
                if ((listView.getTop() <= ev.getY()) && (ev.getY() <= listView.getBottom())) {
                    fDeltaY = 1;
                } else {
                    fDeltaY = 0;
                }
                // A tap on the list with the header hidden, or any release while state is 1, goes
                // to the children. Anything else runs the snap-back logic.
                if ((!isGestureConsumed && this.headerView.getTop() == -this.headerHeight && fDeltaY != 0) || state==1) {
                    super.dispatchTouchEvent(ev);
                } else {
                    handleRelease();
                }
                // A gesture whose moves were passed through also gets its ACTION_UP passed on.
                if (passThrough) {
                    super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel also runs the release logic, so a header left partly shown still
                // settles.
                handleRelease();
                super.dispatchTouchEvent(ev);
                break;
            default:
        }
        return true;
    }
    /**
     * Acts only when the list has an item long-click listener, and then schedules LongPressCancel
     * 100 ms later.
     */
    private final class LongPressCheck implements Runnable {
        private LongPressCheck() {
        }
        
        public final void run() {
            if (SimplePullDownView.this.listView.getOnItemLongClickListener() != null) {
                SimplePullDownView.this.postDelayed(SimplePullDownView.this.longPressCancel, 100L);
            }
        }
    }
    
    /**
     * Blocks the rest of the gesture and sends the children a cancel timed one long-press timeout
     * after the stored down. It reads downEvent, which is set on each ACTION_DOWN.
     */
    private final class LongPressCancel implements Runnable {
        private LongPressCancel() {
        }
        
        public final void run() {
            SimplePullDownView.this.touchBlocked = true;
            MotionEvent cancelEvent = MotionEvent.obtain(SimplePullDownView.this.downEvent.getDownTime(),
                    SimplePullDownView.this.downEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                    MotionEvent.ACTION_CANCEL, SimplePullDownView.this.downEvent
                            .getX(), SimplePullDownView.this.downEvent.getY(),
                    SimplePullDownView.this.downEvent.getMetaState());
            SimplePullDownView.super.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }
    }
    public final void setPullDownListener(PullDownListener l) {
        this.pullDownListener = l;
    }
    
    /**
     * Once called, showFooter leaves the footer empty from then on; there is no call that turns it
     * back on.
     */
    public final void disableLoadMore() {
        this.loadMoreEnabled = false;
    }
}
