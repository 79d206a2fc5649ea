/*
 * Lets a drag that starts at the top or bottom pull the content past the edge with resistance,
 * then springs it back. On attach it wraps its single child in a ScrollContainer, and the pull is
 * drawn by scrolling that container. overScrollDelta holds the pull: it is positive past the
 * bottom and negative past the top. The touch handlers grow the pull through animateScrollBy and
 * release it with animateBack, and a fling that hits an edge becomes a short bounce in
 * onOverScrolled.
 */
package com.android.lockscreen2345.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 支持overScroll并有回弹效果的ScrollView
 * 
 */
public class OverScrollView extends ScrollView {

	public interface OnOverScrollListener {
	}

	public interface OnScrollChangedListener
	{	
	}
	
	public interface OnScrollEndListener {
	}
	
	private OnScrollChangedListener scrollListener;

	private OnOverScrollListener overScrollListener;

	private ScrollContainer container;

	/**
	 * Y of the tracked pointer at the previous event, used to work out each move's dy. It is
	 * stored truncated to whole pixels.
	 */
	private float lastY;

	/**
	 * Set on down in onInterceptTouchEvent only when the gesture begins at an edge. Moves add to
	 * the pull only while it is true.
	 */
	private boolean tracking;

	// 允许自定义touch过程
	private boolean customTouchEnabled = true;

	// touch时跟踪第一根手指
	private int activePointerId = -1;

	// 滑动的距离
	private int overScrollDelta;

	// 是否允许overScroll
	private boolean overScrollEnabled = true;

	/**
	 * Set once onOverScrolled sees a non-zero scrollY while overScroll is enabled. It gates the
	 * fling bounce.
	 */
	private boolean overScrolled;

	// 滑动距离阈值
	private int snapThreshold = 120;

	// fling的速度
	private int pendingFling;

	// 跳过ScrollView的computeScroll()
	private boolean skipComputeScroll;

	/**
	 * True from any touch event until up or cancel, so only flings that reach the edge after the
	 * finger has lifted get a bounce.
	 */
	private boolean touchActive;

	private OnScrollEndListener scrollEndListener;

	public OverScrollView(Context context) {
		this(context, null);
	}

	public OverScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// View.setOverScrollMode exists only from API 9, so older devices go through ViewCompat.
		// Either way the platform's own edge effect is turned off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		} else {
			ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		// MotionEvent throws IllegalArgumentException for an invalid pointer index. Such an event
		// is dropped and reported as not intercepted.
		try {
			if (!customTouchEnabled) {
				intercept = super.onInterceptTouchEvent(event);
			}else {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Only a gesture that starts at the top or bottom can be taken over for
					// pulling.
					tracking = isAtEdge();
					if (tracking) {
						lastY = (int) event.getY();
						activePointerId = event.getPointerId(0);
					}
				}
					break;
				case MotionEvent.ACTION_CANCEL: {
					if (tracking) {
						tracking = false;
					}
				}
					break;
				case MotionEvent.ACTION_MOVE: {
					// lastY is not updated during interception, so this measures from the down
					// point. A vertical move of more than 20 px takes the gesture from the
					// children, while smaller jitters still reach them.
					if (tracking && Math.abs(event.getY() - lastY) > 20) {
						intercept = true;
						break;
					}
				}
				default:
					break;
				}
				// If no pull was claimed, ScrollView's own interception rules still apply.
				if (!intercept) {
					intercept = super.onInterceptTouchEvent(event);
				}
			}
		} catch (IllegalArgumentException ex) {
			// 忽略
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = false;
		// Same handling as interception: an invalid pointer index drops the event and returns
		// false.
		try {
			touchActive = true;
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (scrollEndListener != null) {
				}
				touchActive = false;
			}
			if (!customTouchEnabled) {
				consume = super.onTouchEvent(event);
			} else {
				// The reason for following the finger here is that when content scrolls into an
				// edge, the first pull step is measured from the current position, not a stale
				// one.
				if (!isAtEdge()) {
					// 不在边缘时持续更新lastY
					lastY = (int) event.getY();
					consume = super.onTouchEvent(event);
				} else {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN: {
						activePointerId = event.getPointerId(0);
						lastY = (int) event.getY();
					}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL: {
						// overScroll结束后，rollback
						container.animateBack();
						if (this.overScrollListener != null) {
							if (overScrollDelta > snapThreshold
									&& isAtBottom()) {
							}

							if (overScrollDelta < -snapThreshold
									&& isAtTop()) {
							}
						}

						// Resetting here means the next pull starts from zero, the same offset
						// animateBack returns the container to.
						overScrollDelta = 0;
						tracking = false;
						activePointerId = -1;
					}
						break;
					case MotionEvent.ACTION_MOVE: {
						float y;
						if (tracking) {
							int idx = event
									.findPointerIndex(activePointerId);
							if (idx != -1) {
								y = event.getY(idx);
								// dy is positive when the finger moves up, which pulls content
								// past the bottom and makes overScrollDelta grow.
								int dy = (int) (lastY - y);
								lastY = y;
								// Caps the pull: once overScrollDelta reaches 1200 in size, moves
								// further outward are dropped, while moves back toward rest still
								// count.
								if (Math.abs(overScrollDelta) >= 1200 && overScrollDelta * dy > 0) {
									dy = 0;
								}
								// A negative product means this step would carry the pull across
								// zero. For example, a delta of 30 with a dy of -50 gives 30 * -20
								// < 0, so the pull is released instead of flipping to the other
								// edge.
								if (overScrollDelta * (overScrollDelta + dy) < 0) {
									// 正在上下反复拉动，则roll back
									container.animateBack();
									overScrollDelta = 0;
								}else if ((!isAtBottom() && overScrollDelta > 0)
										|| (!isAtTop() && overScrollDelta < 0)) {
									// Reached when the content is no longer at the edge it was
									// pulled from, so the leftover pull is released.
									container.animateBack();
									overScrollDelta = 0;
								} else {
                                    // 同向继续拉动时，移动距离乘以1/4
									if (overScrollDelta * dy > 0) {
										dy = (int) (dy * 0.25f);
									}
                                    // 刚开始越界时，移动距离乘以1/8
									if (overScrollDelta == 0) {
										dy = (int) (dy * 0.25f * 0.5f);
									}
									// Example at the bottom: with delta 0 and dy 40, dy becomes
									// (int)(40 * 0.125) = 5. A later dy of 40 in the same
									// direction becomes 10. With delta 0, any dy below 8 truncates
									// to 0, so nothing moves.
									if (overScrollDelta != 0 || dy != 0) {
										// After damping, each event's step is limited to 20 px in
										// either direction.
										if (Math.abs(dy) > 20) {
											dy = dy > 0 ? 20 : -20;
										}
										overScrollDelta += dy;
										// A positive pull at the top, or a negative one at the
										// bottom, points back into the content, so it is
										// discarded. The exception is content that is at both
										// edges at once.
										if (isAtTop() && overScrollDelta > 0
												&& !isAtBottom()) {
											overScrollDelta = 0;
										} else if (isAtBottom()
												&& overScrollDelta < 0
												&& !isAtTop()) {
											overScrollDelta = 0;
										} else {
											// Only this branch consumes the event, so ScrollView
											// does not also scroll for the same move.
											container.animateScrollBy(0, dy);
											if (scrollEndListener != null) {
											}
											consume = true;
										}
									}
								}
							}
						}
					}
						break;
					// 多点触屏时重新选择activePointerId
					case MotionEvent.ACTION_POINTER_DOWN: {
						// The new finger takes over tracking from its own position, so the pull
						// continues without a jump.
						int pointerIndex = event.getActionIndex();
						lastY = (int) event.getY(pointerIndex);
						activePointerId = event.getPointerId(pointerIndex);
					}
						break;
					case MotionEvent.ACTION_POINTER_UP: {
						int pointerIndex = (event.getAction() 
				                  & MotionEvent.ACTION_POINTER_INDEX_MASK) 
				                  >> MotionEvent.ACTION_POINTER_INDEX_SHIFT; 
				          int pointerId = event.getPointerId(pointerIndex); 
				          // If the lifted finger was the tracked one, tracking moves to whichever
				          // of the first two pointers is still down.
				          if(pointerId == activePointerId) {
				            pointerIndex = pointerIndex != 0 ? 0 : 1; 
				            lastY = (int) event.getY(pointerIndex);
				            activePointerId = event.getPointerId(pointerIndex); 
				          }
				          if(activePointerId != -1) {
				            pointerIndex = event.findPointerIndex(activePointerId);
				            lastY = (int) event.getY(pointerIndex);
				          }
					}
						break;
					default:
						break;
					}
					// Any event the pull did not consume is still passed on to ScrollView.
					if (!consume) {
						consume = super.onTouchEvent(event);
					}
				}
			}
		} catch (IllegalArgumentException ex) {
			// 忽略
		}
		return consume;
	}

	private boolean isAtEdge() {
		return isAtTop() || isAtBottom();
	}

	private boolean isAtTop() {
		return getScrollY() == 0;
	}

	/**
	 * Compares against the container's height, so it depends on onAttachedToWindow having created
	 * the container.
	 */
	private boolean isAtBottom() {
		return getScrollY() + getHeight() == container.getHeight();
	}

	@Override
	protected void onAttachedToWindow() {
		// Fill-viewport stretches the content to at least the view's height, so short content
		// still has a bottom edge to pull from.
		this.setFillViewport(true);
		// Runs once: the first child is moved into a ScrollContainer, so the pull scrolls the
		// container rather than this view.
		if (container == null) {
			View content = getChildAt(0);
			container = new ScrollContainer(getContext());
			removeAllViews();
			container.addView(content);
			addView(container, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
		super.onAttachedToWindow();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollListener != null) {
			if (overScrollDelta == 0) {
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		if (overScrollEnabled && !overScrolled && scrollY != 0) {
			overScrolled = true;
		}
		// When a fling hits the edge after the finger is up, the second startScroll begins at the
		// first one's target. The container therefore jumps pendingFling pixels past the edge and
		// animates back to rest.
		if (clampedY && !touchActive && overScrolled) {
			// overScroll结束后，rollback
			container.animateScrollBy(0, pendingFling);
			container.animateBack();
			pendingFling = 0;
		}
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	public void computeScroll() {
		if (!skipComputeScroll) {
			super.computeScroll();
		}
	}

	@Override
	public void fling(int velocityY) {
		// Turns velocity into bounce pixels. For example, 3000 gives 30 and -2000 gives -20, with
		// integer division truncating toward zero.
		pendingFling = velocityY * 50 / 5000;
		super.fling(velocityY);
	}

}
