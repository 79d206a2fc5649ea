/*
 * A frame layout the user drags sideways. On release its content is either flung off one side,
 * springs back, or, for a tap, nudges sideways and bounces back. Three Scrollers with different
 * interpolators drive these motions, and computeScroll applies whichever are running. scrollTo
 * records the offset in scrollPosition and starts the bounce back once a tap nudge ends. The
 * SlideListener hears each outcome and the edge drags; it is called without a null check, so it
 * must be set before touches arrive. The scrollers and thresholds are created only in
 * onFinishInflate, and touch handling depends on them.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.android.lockscreen2345.R;

public class OriginalSlideView extends FrameLayout {
    private Scroller slideScroller;
    private Scroller fadeScroller;
    private Scroller bounceScroller;
    private SlideListener slideListener;
    private VelocityTracker velocityTracker;
    private Context context;
    private int maxFlingVelocity;
    private float touchStartX = 0.0F;
    private float lastTouchX;
    private int shadowPadding;
    /**
     * Set after a fling off screen. The next down event is swallowed and clears this flag instead
     * of starting a drag.
     */
    private boolean pendingReset = false;
    /**
     * True while a tap nudge runs; scrollTo turns it into the bounce back once fadeScroller has
     * finished.
     */
    private boolean autoReturning = false;
    /**
     * Used as a velocity threshold in px/s: 500 dp per second in pixels, for example 1000 at
     * density 2.0.
     */
    private int flingDistance;
    protected int scrollOffsetX = 0;
    /**
     * Last offset given to scrollTo. scrollBy adds to this value instead of to getScrollX, and
     * scrollOffsetX mirrors it.
     */
    protected int scrollPosition = 0;

    public OriginalSlideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public final void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.slideScroller = new Scroller(this.context, new EaseOutInterpolator());
        this.fadeScroller = new Scroller(this.context, new DecelerateInterpolator());
        this.bounceScroller = new Scroller(this.context, new BounceInterpolator());
        this.shadowPadding = this.context.getResources().getDimensionPixelSize(R.dimen.wallpaper_padding_shadow);
        this.maxFlingVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
        this.flingDistance = (int)(500 * getResources().getDisplayMetrics().density);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean overFling = false;
        // With no children, the event goes to FrameLayout. Otherwise every event is consumed,
        // except the down event swallowed after a fling, which returns false.
        if (getChildCount() <= 0) {
            overFling = super.onTouchEvent(motionEvent);
        } else {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(motionEvent);
            float currentX = motionEvent.getX();
            int distance = (int) (currentX - this.touchStartX);
            // All three thresholds are fractions of the width only. For 720 px they are half =
            // 360, third = 240 and fifth = 144.
            int viewWidth = getWidth() / 2;
            int viewScale = getWidth() / 3;
            int viewHeight = getWidth() / 5;
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = this.lastTouchX - currentX;
                // Scrolls by the integer part of the move whenever it is non-zero; moveX is
                // positive when the finger moves left.
                if ((int) moveX >= 0) {
                    if ((int) moveX > 0) {
                        scrollBy((int) moveX, 0);
                    }
                } else {
                    scrollBy((int) moveX, 0);
                }
                this.lastTouchX = currentX;
                // Edge callbacks fire only during a plain drag with no animation running: the left
                // edge for a positive offset, where the content is shifted left, and the right
                // edge for a negative one.
                if (Math.abs(moveX) > 0.0F && this.slideScroller.isFinished() && this.bounceScroller.isFinished()
                        && this.fadeScroller.isFinished()) {
                    if (getScrollX() > 0) {
                        this.slideListener.onSlideLeftEdge();
                    } else if (getScrollX() < 0) {
                        this.slideListener.onSlideRightEdge();
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.pendingReset) {
                    this.pendingReset = false;
                    return overFling;
                } else {
                    // Only the first running animation in this order is stopped, and the drag
                    // starts from wherever it left the view.
                    if (!this.slideScroller.isFinished()) {
                        this.slideScroller.abortAnimation();
                    } else if (!this.bounceScroller.isFinished()) {
                        this.bounceScroller.abortAnimation();
                    } else if (!this.fadeScroller.isFinished()) {
                        this.fadeScroller.abortAnimation();
                    }
                    this.lastTouchX = this.touchStartX = motionEvent.getX();
                    motionEvent.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                // && binds tighter than ||, so a fling counts when the drag passes half the width,
                // or when it passes a third and is faster than flingDistance. At width 720, a 400
                // px drag always counts, while a 300 px drag counts only if it is fast.
                overFling = Math.abs(distance) > viewWidth || Math.abs((int) this.velocityTracker.getXVelocity()) > this.flingDistance
                        && Math.abs(distance) > viewScale;
                if (overFling) {
                    if (distance > 0) {
                        // A rightward drag sends the content past the right edge plus the shadow
                        // padding, ending at scrollX = -(right + shadowPadding). The duration
                        // grows with the distance.
                        this.slideScroller.startScroll(getScrollX(), 0, -getScrollX() - getRight() - this.shadowPadding, 0,
                                Math.abs(-getScrollX() - getRight()) + 50);
                        this.slideListener.onSlideStart();
                        this.pendingReset = true;
                    } else {
                        // A leftward drag ends at scrollX = right + shadowPadding, which puts the
                        // content off the left side.
                        this.slideScroller.startScroll(getScrollX(), 0, getRight() - getScrollX() + this.shadowPadding, 0,
                                Math.abs(getRight() - getScrollX()));
                        this.pendingReset = true;
                        this.slideListener.onSlideLeft();
                    }
                } else if (Math.abs(distance) >= 5 || Math.abs(getScrollX()) >= 5) {
                    if (Math.abs(getScrollX()) >= viewHeight) {
                        this.bounceScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, (viewHeight * 3) + Math.abs(getScrollX()));
                    } else {
                        this.slideScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, viewHeight + Math.abs(getScrollX()));
                    }
                    this.slideListener.onSlideReset();
                } else {
                    // a tap: nudge towards the tapped side, then bounce back
                    // Smaller moves count as a tap, which nudges one fifth of the width towards
                    // the tapped half.
                    if (((int) this.touchStartX) < (getWidth() / 2)) {
                        this.fadeScroller.startScroll(getScrollX(), 0, -viewHeight, 0, viewHeight + 50);
                    } else {
                        this.fadeScroller.startScroll(getScrollX(), 0, viewHeight, 0, viewHeight + 50);
                    }
                    this.slideListener.onSlideReset();
                    this.autoReturning = true;
                }
                invalidate();
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            default:
                break;
            }
            overFling = true;
        }
        return overFling;
    }

    /**
     * Applies each running scroller in turn. If more than one runs, the last one applied decides
     * the frame, and redraws continue while any of them moved.
     */
    public void computeScroll() {
        boolean scrolled = false;
        if (this.slideScroller.computeScrollOffset()) {
            scrollTo(this.slideScroller.getCurrX(), this.slideScroller.getCurrY());
            scrolled = true;
        }
        if (this.bounceScroller.computeScrollOffset()) {
            scrollTo(this.bounceScroller.getCurrX(), this.bounceScroller.getCurrY());
            scrolled = true;
        }
        if (this.fadeScroller.computeScrollOffset()) {
            scrollTo(this.fadeScroller.getCurrX(), this.fadeScroller.getCurrY());
            scrolled = true;
        }
        if (scrolled) {
            invalidate();
        }
    }

    /**
     * Adds to scrollPosition, so drags and animations share one position.
     */
    public void scrollBy(int i, int i2) {
        scrollTo(this.scrollPosition + i, i2);
    }

    /**
     * Every scroll passes here, including each animation frame. The final frame of a tap nudge
     * sees fadeScroller finished and starts a 900 ms bounce back to 0.
     */
    public void scrollTo(int i, int i2) {
        this.scrollPosition = i;
        this.scrollOffsetX = this.scrollPosition;
        super.scrollTo(i, i2);
        invalidate();
        if (this.autoReturning && this.fadeScroller.isFinished()) {
            this.bounceScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 900);
            this.autoReturning = false;
        }
    }

    private static final class EaseOutInterpolator implements Interpolator {
        public EaseOutInterpolator() {
        }

        /**
         * Computes (t-1)^9 + 1, which rises steeply and then flattens; for example, 0.5 maps to
         * about 0.998.
         */
        public final float getInterpolation(float time) {
            time -= 1.0F;
            return time * (time * time * time * time * time * time * time * time) + 1.0F;
        }
    }

    /**
     * onSlideStart reports a fling to the right, onSlideLeft a fling to the left, onSlideReset a
     * return or tap, and the two edge callbacks report drags with no animation running.
     */
    public interface SlideListener {
        void onSlideStart();

        void onSlideLeft();

        void onSlideReset();

        void onSlideRightEdge();

        void onSlideLeftEdge();
    }
}
