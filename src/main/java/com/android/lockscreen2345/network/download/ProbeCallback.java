/*
 * Handles the thumbnail stage. Progress is stored and reported unchanged, a failure ends the
 * download with a false result, and a success starts the full-image download.
 */
package com.android.lockscreen2345.network.download;

import com.android.lockscreen2345.util.ImageTools;

final class ProbeCallback implements DownloadTask.DownloadCallback {
	final DownloadTask task;
	
	ProbeCallback(DownloadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onResult(boolean success) {
		if (!success) {
			if (task.listener != null) {
				task.listener.onResult(false, task);
			}
		} else {
			// 下载原图
			task.loadImage(task.info.normalUrl, 80, ImageTools.getLockKingPath(task.info.normalUrl), new ImageCallback(task));
		}
	}
	
	@Override
	public final void onProgress(int progress) {
		task.progress = progress;
		if (task.listener != null) {
			task.listener.onProgress(progress, task);
		}
	}
}
