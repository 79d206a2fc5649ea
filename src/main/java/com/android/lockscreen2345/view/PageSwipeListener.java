/*
 * Reports when the user drags a pager that cannot move any further. A zero offset while the last
 * reported state is 1 is taken as a drag at an edge. Such events are reported at most once per
 * second through onPageAction with a code.
 */
package com.android.lockscreen2345.view;

import com.android.lockscreen2345.main.widget.InterceptEventViewPager;

public abstract class PageSwipeListener implements InterceptEventViewPager.PageScrollListener {
	private int currentState = 0;
	private long lastSwipeTime = 0;

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		final long now;
		if ((positionOffset == 0) && (positionOffsetPixels == 0) && (currentState == 1)) {
			now = System.currentTimeMillis();
			boolean interval;
			if (now - lastSwipeTime < 1000) {
				interval = false;
			} else {
				this.lastSwipeTime = now;
				interval = true;
			}
			if (interval) {
				// A single page is checked first because position 0 is then both first and last.
				// Middle positions report nothing.
				if (getPageCount() == 1) {
					onPageAction(2);
				} else if (position == (getPageCount() - 1)) {
					onPageAction(3);// 尽头
				} else if (position == 0) {
					onPageAction(1);// 表头
				}
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		currentState = state;
	}

	/**
	 * 获取总分页数量
	 */
	public abstract int getPageCount();

	/**
	 * 不能左右滑动时到达尽头或表头触发
	 * 
	 * @param head
	 *            1:表头;2:只有一页;3:尽头
	 */
	public abstract void onPageAction(int head);
}
