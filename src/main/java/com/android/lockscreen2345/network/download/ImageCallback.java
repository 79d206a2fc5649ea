/*
 * Handles the full-image stage of a DownloadTask, passing the result straight on and shifting
 * progress by 20 before storing and reporting it.
 */
package com.android.lockscreen2345.network.download;

final class ImageCallback implements DownloadTask.DownloadCallback {
	final DownloadTask task;
	
	ImageCallback(DownloadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onResult(boolean success) {
		if (task.listener != null) {
			task.listener.onResult(success, task);
		}
	}
	
	@Override
	public final void onProgress(int progress) {
        // A raw progress of 50 from the image fetch is stored and reported as 70.
        task.progress = progress + 20;
        if (task.listener != null) {
        	task.listener.onProgress(task.progress, task);
        }
	}
}
