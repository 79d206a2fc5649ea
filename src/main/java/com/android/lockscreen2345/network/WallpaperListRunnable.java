/*
 * Adapts a WallpaperListTask page request to Runnable. It keeps the task beside the request, but
 * run only executes the request.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.http.HttpTask;

final class WallpaperListRunnable implements Runnable {

	final WallpaperListTask task;
	private final HttpTask request;

	WallpaperListRunnable(WallpaperListTask wallpaperListTask, HttpTask r) {
		this.task = wallpaperListTask;
		this.request = r;
	}

	@Override
	public final void run() {
		this.request.execute();
	}
}
