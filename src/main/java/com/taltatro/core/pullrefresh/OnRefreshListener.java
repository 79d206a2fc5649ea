package com.taltatro.core.pullrefresh;

/**
 * Told by a Simple2345PullRefreshBaseView when the list is pulled down and when its end is reached.
 */
public interface OnRefreshListener {
	void onRefresh();

	void onLoadMore();
}
