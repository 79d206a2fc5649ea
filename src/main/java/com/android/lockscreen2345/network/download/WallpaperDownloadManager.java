/*
 * Keeps one DownloadTask per wallpaper pictureId and fans its progress and result out to every
 * registered DownloadListener2, once per list position waiting on that task. DownloadHandler runs
 * on the main looper. For what 2 it forwards progress. For what 1 it saves the wallpaper on
 * success, drops the task and delivers the result to each waiting position.
 */
package com.android.lockscreen2345.network.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.util.ArrayList;

public class WallpaperDownloadManager {
	private static final String TAG = WallpaperDownloadManager.class.getSimpleName();

	private static WallpaperDownloadManager instance = null;

	/**
	 * Keyed by pictureId, so two positions showing the same wallpaper share one download.
	 */
	private SparseArray<DownloadTask> tasks = new SparseArray<DownloadTask>();
	private ArrayList<DownloadListener2> listeners = new ArrayList<DownloadListener2>();
	DownloadHandler handler = new DownloadHandler();
	private DownloadTask.TaskListener taskListener = new WallpaperTaskListener(this);

	public static WallpaperDownloadManager getInstance() {
		if (instance == null)
			synchronized (WallpaperDownloadManager.class) {
				if (instance == null) {
					instance = new WallpaperDownloadManager();
				}
			}
		return instance;
	}

	public final void addListener(DownloadListener2 listener) {
		// Adding the same listener twice is ignored; when debug is on, the attempt is logged with
		// a stack trace.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		} else if (AppConfig.debugEnabled) {
            DebugLog.error(TAG, "Object tried to add another callback" + new Exception("Called by"));
		}
	}

	public final void removeListener(DownloadListener2 listener) {
		listeners.remove(listener);
	}

	/**
	 * Returns 1 when a new download starts, and 2 when posId joins a running download and at once
	 * receives its current progress. It returns 0 when posId is already waiting on that download.
	 */
	public final int startDownload(Wallpaper.WallpaperInfo info, int posId) {
		DownloadTask task = tasks.get(info.pictureId);
		if (task == null) {
			task = new DownloadTask(info, taskListener, posId);
			tasks.put(info.pictureId, task);
			task.start();
			return 1;
		} else if (!task.hasId(posId)) {
			task.addId(posId);
			notifyProgress(task.getProgress(), task);
			return 2;
		}

		return 0;
	}

	public final boolean stopDownload(Wallpaper.WallpaperInfo info, int posId) {
		DownloadTask task = tasks.get(info.pictureId);
		if (task == null)
			return false;
		if (!task.hasId(posId))
			return false;
		// This only re-sends the current progress; the task and its position ids stay in place.
		notifyProgress(task.getProgress(), task);
		return true;
	}

	private void notifyProgress(float progress, DownloadTask task) {
		// Progress below 5 is raised to 5, so a task still at 0 is reported as 5.
		if (progress < 5) {
			progress = 5;
		}
		Wallpaper.WallpaperInfo info = task.getInfo();
		if (info != null) {
			// Every listener is called once per position id, e.g. 2 ids and 3 listeners make 6
			// calls.
			for (Integer id : task.getIds()) {
				for (DownloadListener2 listener : listeners) {
					listener.onProgress(progress, id, info);
				}
			}
		}
	}

	/**
	 * 进度、错误代码信息输出接口。
	 * 
	 */
	public interface DownloadListener2 {
		/**
		 * 下载进度状的态回调函数。
		 * 
		 * @param progress
		 *            总进度，以判断是否完成。
		 */
		public void onProgress(float progress, int posId, Wallpaper.WallpaperInfo info);

		public void onResult(boolean success, int posId, Wallpaper.WallpaperInfo info);
	}

	final class DownloadHandler extends Handler {

		private DownloadHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			if (obj != null && obj instanceof DownloadTask) {
				DownloadTask task = (DownloadTask) obj;
				int arg1 = msg.arg1;
				switch (msg.what) {
				case 1:
					// An arg1 of 1 means the download succeeded, but success also requires the
					// wallpaper to be saved.
					boolean success = arg1 == 1;
					Wallpaper.WallpaperInfo info = task.getInfo();
					int value;
					if (success && info != null) {
						success &= CommonUtils.saveWallpaper(info);
						if(success){
							value = WeatherPrefs.getInt("screen_lock_next_id", 0);
							// If this wallpaper was queued as the next lock screen, it becomes the
							// current one and the queued id is reset to 0.
							if (value > 0 && value == info.pictureId) {
								WeatherPrefs.putInt("screen_lock", value);
								TextUtils.isEmpty(DbQueries.getCurrentWallpaperPath());
								WeatherPrefs.putInt("screen_lock_next_id", 0);
							}
		                    // 通知更换当前壁纸
		                    Context context = SLApplication.getInstance();
		                    // The change broadcast goes out after any successful save, whether or
		                    // not the queued id matched.
		                    Intent localIntent = new Intent(AppConstants.WallpaperActions.wallpaperChangedAction);
		                    context.sendBroadcast(localIntent);
						}
					}
					success = arg1 == 1 && success ? true : false;
					if (info != null) {
						// Removing the task first lets a later startDownload for the same picture
						// begin a fresh download.
						tasks.remove(info.pictureId);
						ArrayList<Integer> list = task.getIds();
						while (!list.isEmpty()) {
							int ids = list.remove(0);
							for (DownloadListener2 listener : listeners) {
								listener.onResult(success, ids, info);
							}
						}
					}
					break;
				case 2:
					// Here arg1 carries the progress value, which goes through the same clamp to
					// at least 5.
					notifyProgress(arg1, task);
					break;
				}
			}
		}
	}

}
