/*
 * A vertical LinearLayout that moves its content by animating the scroll offset with an
 * overshooting Scroller, driven frame by frame from computeScroll.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/****************************************************
 * UI 渐变滚动效果控制类。
 ****************************************************
 */
public final class ScrollerLayout extends LinearLayout {
	private Scroller scroller;

	public ScrollerLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		scroller = new Scroller(getContext(), new OvershootInterpolator(0.75f));
	}

	/**
	 * 设定UI的位置按渐变效果移动
	 * @param x x方向偏移量
	 * @param y y方向偏移量
	 */
	public final void smoothScrollBy(final int x, final int y) {
		// Starts from the previous target, not the current position, so calls add up. After a
		// target of 100, a call with y 50 animates from 100 to 150, and smoothScrollToOrigin then
		// goes back to 0.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y);
		invalidate();
	}

	@Override
	public final void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 将UI移位定位到初始位置
	 */
	public final void smoothScrollToOrigin() {
		smoothScrollBy(0 - scroller.getFinalX(), 0 - scroller.getFinalY());
	}
}
