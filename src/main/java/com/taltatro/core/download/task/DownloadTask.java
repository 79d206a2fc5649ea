package com.taltatro.core.download.task;

import android.os.Handler;
import android.os.Looper;

import com.taltatro.core.download.DownloadError;
import com.taltatro.core.download.DownloadListener;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.RequestManager;
import com.taltatro.core.network.download.CacheDirectoryManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into the app's download folder (storage CacheDirectoryManager) under
 * fileName, off the main thread; the listener hears of it on the main thread. While it runs it is
 * registered with network.download.CacheDirectoryManager.
 */
public final class DownloadTask implements Runnable {
	private final String fileName;
	private final String url;
	private volatile DownloadListener listener;
	private volatile long downloadedSize = 0;
	private volatile long totalSize = -1;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public DownloadTask(String fileName, String url) {
		this.fileName = fileName;
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final String getFileName() {
		return fileName;
	}

	/** The file the download is saved to. */
	public final String getFilePath() {
		String dir = "";
		com.taltatro.core.storage.cache.CacheDirectory cacheDirectory = com.taltatro.core.storage.cache.CacheDirectoryManager
				.getInstance().getCacheDirectory();
		if (cacheDirectory != null && cacheDirectory.getPath() != null) {
			dir = cacheDirectory.getPath();
			if (!dir.endsWith(File.separator))
				dir += File.separator;
		}
		return dir + fileName;
	}

	public final long getDownloadedSize() {
		return downloadedSize;
	}

	/** -1 until the answer's length is known. */
	public final long getTotalSize() {
		return totalSize;
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public final void start() {
		CacheDirectoryManager.getInstance().addTask(this);
		post(0, null, null);
		TaskExecutor.getInstance().execute(this);
	}

	@Override
	public final void run() {
		File file = new File(getFilePath());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(RequestManager.resolveUrl(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				finish(new DownloadError(code, null));
				return;
			}
			totalSize = conn.getContentLength();
			File parent = file.getParentFile();
			if (parent != null)
				parent.mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				int percent = -1;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					downloadedSize += n;
					int now = totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : -1;
					if (now != percent) {
						percent = now;
						post(1, null, null);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (totalSize <= 0)
				totalSize = downloadedSize;
			finish(null);
		} catch (IOException e) {
			file.delete();
			finish(new DownloadError(0, e));
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private void finish(DownloadError error) {
		CacheDirectoryManager.getInstance().removeTask(this);
		post(error == null ? 2 : 3, error, getFilePath());
	}

	/** what: 0 start, 1 progress, 2 success, 3 error. */
	private void post(final int what, final DownloadError error, final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadListener l = listener;
				if (l == null)
					return;
				switch (what) {
				case 0:
					l.onStart();
					break;
				case 1:
					l.onProgress(downloadedSize, totalSize);
					break;
				case 2:
					l.onSuccess(path);
					break;
				default:
					l.onError(error);
				}
			}
		});
	}
}
