/*
 * Lets the user drag content upward like a door: moves follow the finger, and release either
 * slides it off screen or bounces it back. onTouchEvent scrolls and starts one of two Scrollers;
 * computeScroll advances the running one and, when neither runs after a close began, calls the
 * listener and hides the view.
 */
package com.android.lockscreen2345.default_locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class PullDoorView extends RelativeLayout {
	private int deltaY;
	private int currentY;
	/**
	 * Full display height in pixels, used as the scroll distance that carries the content off
	 * screen.
	 */
	private int screenHeight = 0;
	private int downY = 0;
	private Scroller bounceScroller;
	private Scroller accelerateScroller;
	private boolean closing = false;
	private PullDoorListener closeListener;
	private VelocityTracker velocityTracker; //速度追踪

	public PullDoorView(Context context) {
		this(context, null);
	}

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		BounceInterpolator bounce = new BounceInterpolator();
		bounceScroller = new Scroller(getContext(), bounce);
		AccelerateInterpolator inter = new AccelerateInterpolator();
		accelerateScroller = new Scroller(getContext(), inter);
		screenHeight = getResources().getDisplayMetrics().heightPixels;

	}

	public final void setCloseListener(PullDoorListener listener) {
		this.closeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (null == velocityTracker) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) event.getY();
			// Returning true on down makes the view receive the rest of the gesture.
			return true;
		case android.view.MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			float yVelocity = velocityTracker.getYVelocity();
			currentY = (int) event.getY();
			deltaY = currentY - downY;
			// Only an upward drag needs settling; a downward release leaves the scroll at zero,
			// where the last move put it.
			if (deltaY < 0) {
				// Closes on more than 100 pixels of travel or an upward fling faster than 8000
				// pixels per second; e.g. a 60 px drag at -9000 px/s still closes.
				if ((Math.abs(deltaY) > 100) || (yVelocity < -8000)) {
					int startY = getScrollY();
					int dy = screenHeight;
					accelerateScroller.startScroll(0, startY, 0, dy, 100);
					invalidate();
					closing = true;
				} else {
					int startY = getScrollY();
					int dy = -getScrollY();
					bounceScroller.startScroll(0, startY, 0, dy, 200);
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			currentY = (int) event.getY();
			deltaY = currentY - downY;
			if (deltaY < 0) {
				int dy = deltaY;
				// Scroll is the negated drag, so dragging 150 px up scrolls the content 150 px up.
				scrollTo(0, -dy);
			} else {
				scrollTo(0, 0);
			}
			break;
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			velocityTracker.clear();
			velocityTracker.recycle();
			velocityTracker = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		if (bounceScroller.computeScrollOffset()) {
			scrollTo(bounceScroller.getCurrX(), bounceScroller.getCurrY());
			postInvalidate();
		} else if (accelerateScroller.computeScrollOffset()) {
			scrollTo(accelerateScroller.getCurrX(), accelerateScroller.getCurrY());
			postInvalidate();
		} else if (closing) {
			if (closeListener != null) {
				closeListener.onClosed();
			}
			setVisibility(View.GONE);
		}
	}

}
