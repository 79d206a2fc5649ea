package com.android.lockscreen2345.network.download;

import android.os.Message;

/**
 * Hands a task's progress and result to the manager's main-thread handler: what 2 is progress,
 * what 1 the result (arg1 1 = success).
 */
final class WallpaperTaskListener implements DownloadTask.TaskListener {
	final WallpaperDownloadManager manager;

	WallpaperTaskListener(WallpaperDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onProgress(int progress, DownloadTask task) {
		Message.obtain(manager.handler, 2, progress, 0, task).sendToTarget();
	}

	@Override
	public final void onResult(boolean success, DownloadTask task) {
		Message.obtain(manager.handler, 1, success ? 1 : 0, 0, task).sendToTarget();
	}
}
