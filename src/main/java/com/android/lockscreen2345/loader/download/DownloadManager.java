/*
 * Coordinates wallpaper downloads with one DownloadTask per wallpaper id, shared by every page id
 * that asked for that wallpaper, and passes progress and completion to the registered
 * DownloadCallbacks. Tasks report through HandlerBridge, which posts messages to MessageHandler on
 * the main looper, so callbacks run on the main thread whatever thread the download reports from.
 * On completion the handler saves the wallpaper info, may apply it to the lock screen, drops the
 * task from the map, and reports the result once for each waiting page.
 */
package com.android.lockscreen2345.loader.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.StateEvent;
import com.android.lockscreen2345.lockscreen.helper.LockScreenHelper;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    private static DownloadManager instance;
    private ArrayList<DownloadCallback> callbacks;
    private DownloadTask.TaskListener taskListener;
    private HashMap<Integer, DownloadTask> tasks;
    MessageHandler handler;

    public interface DownloadCallback {
        void onProgress(float f, int i, Wallpaper.WallpaperInfo wallpaperInfo);

        void onFinished(boolean z, int i, Wallpaper.WallpaperInfo wallpaperInfo);
    }

    final class MessageHandler extends Handler {
        private MessageHandler() {
            super(Looper.getMainLooper());
        }

        MessageHandler(byte b) {
            this();
        }

        @Override
        public final void handleMessage(Message message) {
            // Message what 1 means finished, with arg1 set to 1 on success. Message what 2 means
            // progress, with the percentage in arg1. Both come from HandlerBridge.
            boolean z = true;
            Object obj = message.obj;
            if (obj != null && (obj instanceof DownloadTask)) {
                DownloadTask task = (DownloadTask) obj;
                switch (message.what) {
                    case 1:
                        if (message.arg1 != 1) {
                            z = false;
                        }
                        Wallpaper.WallpaperInfo info = task.getInfo();
                        boolean saved;
                        if (z && info != null) {
                            saved = CommonUtils.saveWallpaperInfo(info, false);
                            if (saved) {
                                // Apply the wallpaper that was queued for the lock screen once it is downloaded
                                int nextId = AppPrefs.getInt("screen_lock_next_id", 0);
                                // A queued id of 0 means nothing is queued. When the queued id
                                // matches this wallpaper, it becomes the lock-screen id, and the
                                // lock image is replaced if a lock path exists. The queue is then
                                // reset to 0, so this runs only once.
                                if (nextId > 0 && nextId == info.id) {
                                    AppPrefs.putInt("screen_lock", nextId);
                                    String lockPath = AppSettings.getLockPath();
                                    if (!TextUtils.isEmpty(lockPath)) {
                                        LockScreenHelper.replaceWallpaper(SLApplication.getInstance().getAppContext(),
                                                lockPath);
                                    }
                                    AppPrefs.putInt("screen_lock_next_id", 0);
                                }
                                EventBusProvider.getBus().post(new StateEvent(DownloadTask.class.getName()));
                            }
                        } else {
                            saved = false;
                        }
                        // Success needs both a successful download and a saved info; a failed
                        // download never attempts the save.
                        boolean success = z & saved;
                        // Removing by value drops this task's map entry, so a later addTask for
                        // the same wallpaper starts a fresh download.
                        tasks.values().remove(task);
                        if (info != null) {
                            ArrayList<Integer> pageIds = task.getPageIds();
                            // Pages are removed as they are reported, which leaves the list empty.
                            // Each callback hears onFinished once per page, so pages 3 and 7 with
                            // two callbacks give four calls.
                            while (!pageIds.isEmpty()) {
                                int intValue = pageIds.remove(0).intValue();
                                for (DownloadCallback callback : callbacks) {
                                    callback.onFinished(success, intValue, info);
                                }
                            }
                        }
                        return;
                    case 2:
                        notifyProgress(message.arg1, task);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public DownloadManager() {
        this.taskListener = new HandlerBridge(this);
        this.tasks = new HashMap<>();
        this.callbacks = new ArrayList<>();
        this.handler = new MessageHandler((byte) 0);
    }

    /**
     * instance is checked twice, once before and once inside the class lock, so concurrent first
     * calls create one manager.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public final void addCallback(DownloadCallback downloadCallback) {
        // A duplicate registration is ignored, with a log line in debug builds, so a callback is
        // never notified twice for one event.
        if (this.callbacks.contains(downloadCallback)) {
            if (AppConfig.DEBUG) {
                DebugLog.debug(TAG, "Object tried to add another callback" + new Exception("Called by"));
            }
        } else {
            this.callbacks.add(downloadCallback);
        }
    }

    public final void removeCallback(DownloadCallback downloadCallback) {
        this.callbacks.remove(downloadCallback);
    }

    /**
     * Returns 1 when a new task is created and started, and 0 when this page already waits on the
     * wallpaper's task. Returns 2 when the page joins a running task; in that case every attached
     * page gets the current progress at once.
     */
    public final int addTask(Wallpaper.WallpaperInfo wallpaperInfo, int i) {
        DownloadTask downloadTask = this.tasks.get(wallpaperInfo.id);
        if (downloadTask == null) {
            DownloadTask downloadTask2 = new DownloadTask(wallpaperInfo, this.taskListener, i);
            this.tasks.put(wallpaperInfo.id, downloadTask2);
            downloadTask2.start();
            return 1;
        } else if (downloadTask.containsPage(i)) {
            return 0;
        } else {
            downloadTask.addPage(i);
            notifyProgress(downloadTask.getProgress(), downloadTask);
            return 2;
        }
    }

    /**
     * Returns false when no task is running for the wallpaper or the page is not attached to it.
     * Otherwise it re-sends the current progress and returns true, without removing the task.
     */
    public final boolean completeTask(Wallpaper.WallpaperInfo wallpaperInfo, int i) {
        DownloadTask downloadTask = this.tasks.get(wallpaperInfo.id);
        if (downloadTask == null || !downloadTask.containsPage(i)) {
            return false;
        }
        notifyProgress(downloadTask.getProgress(), downloadTask);
        return true;
    }


    private void notifyProgress(float f, DownloadTask downloadTask) {
        // Report at least 5% so a started download is visible
        if (f < 5.0f) {
            f = 5.0f;
        }
        Wallpaper.WallpaperInfo info = downloadTask.getInfo();
        if (info != null) {
            for (Integer pageId : downloadTask.getPageIds()) {
                for (DownloadCallback callback : this.callbacks) {
                    callback.onProgress(f, pageId.intValue(), info);
                }
            }
        }
    }
}
