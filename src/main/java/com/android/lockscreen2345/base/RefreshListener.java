package com.android.lockscreen2345.base;

import com.taltatro.core.pullrefresh.OnRefreshListener;

/**
 * Hands the pull view's refresh and load-more to the fragment's hooks.
 */
final class RefreshListener implements OnRefreshListener {
	final PullViewFragmentBase fragment;

	RefreshListener(PullViewFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.onPullDownToRefresh();
	}

	@Override
	public final void onLoadMore() {
		fragment.onPullUpToRefresh();
	}
}
