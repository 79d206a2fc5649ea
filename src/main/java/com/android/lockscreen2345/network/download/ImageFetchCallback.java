package com.android.lockscreen2345.network.download;

import android.text.TextUtils;

import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.image.worker.listener.ImageLoadListener;

import java.io.ByteArrayInputStream;

/**
 * Turns the image loader's fetch of one picture into the task's progress (0 to maxProgress) and
 * result; the bytes are written to savePath when one is given.
 */
final class ImageFetchCallback implements ImageLoadListener {
	final DownloadTask task;
	private final int maxProgress;
	private final DownloadTask.DownloadCallback callback;
	private final String savePath;

	ImageFetchCallback(DownloadTask task, int maxProgress, DownloadTask.DownloadCallback callback, String savePath) {
		this.task = task;
		this.maxProgress = maxProgress;
		this.callback = callback;
		this.savePath = savePath;
	}

	@Override
	public final void onProgress(float progress) {
		if (callback != null) {
			callback.onProgress((int) (maxProgress * progress));
		}
	}

	@Override
	public final void onComplete(Object result) {
		if (result == null || !(result instanceof byte[])) {
			onFailed();
			return;
		}
		if (callback != null) {
			callback.onProgress(maxProgress);
		}
		boolean saved = true;
		if (!TextUtils.isEmpty(savePath)) {
			saved = ImageTools.writeStreamToFile(new ByteArrayInputStream((byte[]) result), savePath);
		}
		if (callback != null) {
			callback.onResult(saved);
		}
	}

	@Override
	public final void onFailed() {
		if (callback != null) {
			callback.onResult(false);
		}
	}

	@Override
	public final void onCancelled() {
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
