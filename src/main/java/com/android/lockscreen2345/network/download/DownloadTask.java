/*
 * Downloads one wallpaper in two steps, the thumbnail first and then the full image, on behalf of
 * one or more list positions. start fetches the thumbnail through ProbeCallback. Only if that
 * succeeds does ProbeCallback fetch the full image into a local path through ImageCallback. Both
 * callbacks write progress here and report to the TaskListener.
 */
package com.android.lockscreen2345.network.download;

import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.image.worker.loader.ImageLoader;

import java.util.ArrayList;

public final class DownloadTask {
	int progress = 0;
	/**
	 * Holds the position ids waiting on this download, starting with the constructor's posId.
	 * addId does no duplicate check, so callers must test hasId first.
	 */
	private ArrayList<Integer> ids = new ArrayList<Integer>();
	Wallpaper.WallpaperInfo info;
	TaskListener listener;

	public DownloadTask(Wallpaper.WallpaperInfo info, TaskListener listener, int posId) {
		this.info = info;
		this.listener = listener;
		ids.add(posId);
	}

	public final ArrayList<Integer> getIds() {
		return ids;
	}

	public final int getProgress() {
		return progress;
	}

	public final boolean hasId(int id) {
		return ids.contains(id);
	}

	public final boolean addId(int id) {
		return ids.add(id);
	}

	public final Wallpaper.WallpaperInfo getInfo() {
		return info;
	}

	public final void start() {
		// 下载缩略图
		loadImage(info.thumbUrl, 20, null, new ProbeCallback(this));
	}

    final void loadImage(String uri, final int progressOffset, String localPath, final DownloadCallback callback) {
        ImageLoader.getInstance().fetchEncoded(uri, new ImageFetchCallback(this, progressOffset, callback, localPath));
    }
    
	public static interface TaskListener {
		void onProgress(int progress, DownloadTask task);

		void onResult(boolean success, DownloadTask task);
	}

	// 包内访问
	interface DownloadCallback {
		void onProgress(int progress);

		void onResult(boolean success);
	}
}
