package com.taltatro.core.download;

/**
 * Events of one download, all on the main thread. onSuccess gets the saved file's path.
 */
public abstract class DownloadListener {

	public void onStart() {
	}

	public void onProgress(long downloaded, long total) {
	}

	public void onError(DownloadError error) {
	}

	public void onSuccess(Object data) {
	}
}
