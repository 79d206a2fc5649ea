package com.android.lockscreen2345.base;

/**
 * Posted by onLazyLoad: starts the pull view's refresh once the view runs its queue, unless the
 * view was released or the loader is still busy.
 */
final class PendingTaskRunnable implements Runnable {
	final PullViewFragmentBase fragment;

	PendingTaskRunnable(PullViewFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.pullRefreshView != null && fragment.isLoaderIdle()) {
			fragment.pullRefreshView.startRefresh();
		}
	}
}
