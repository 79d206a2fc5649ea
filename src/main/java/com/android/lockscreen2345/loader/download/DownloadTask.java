/*
 * Holds one wallpaper download and the page ids waiting on it, and runs the download in two stages
 * through the image loader. start fetches the preview with StartCallback. On success,
 * StartCallback fetches the full image through ProgressCallback and saves it. Progress is kept in
 * the progress field and reported to the TaskListener, which DownloadManager supplies as
 * HandlerBridge.
 */
package com.android.lockscreen2345.loader.download;

import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.image.worker.b.ImageLoader;

import java.util.ArrayList;

public class DownloadTask {
    Wallpaper.WallpaperInfo info;
    int progress = 0;
    /**
     * Page ids stay in the order they were added, and DownloadManager drains them once the task
     * finishes. getPageIds returns this live list, not a copy.
     */
    private ArrayList<Integer> pageIds = new ArrayList<>();
    TaskListener listener;

    public interface TaskListener {
        void onProgress(int i, DownloadTask downloadTask);

        void onFinished(boolean z, DownloadTask downloadTask);
    }

    public DownloadTask(Wallpaper.WallpaperInfo wallpaperInfo, TaskListener taskListener, int i) {
        this.info = wallpaperInfo;
        this.listener = taskListener;
        this.pageIds.add(Integer.valueOf(i));
    }

    public final ArrayList<Integer> getPageIds() {
        return this.pageIds;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final boolean containsPage(int i) {
        return this.pageIds.contains(i);
    }

    public final boolean addPage(int i) {
        return this.pageIds.add(Integer.valueOf(i));
    }

    public final Wallpaper.WallpaperInfo getInfo() {
        return this.info;
    }

    // The preview accounts for the first 20% of progress, the full image for the remaining 80%
    public final void start() {
        download(this.info.previewUrl, 20, null, new StartCallback(this));
    }

    final void download(String str, int i, String str2, CompletionCallback completionCallback) {
        ImageLoader.getInstance().loadEncodedImage(str, new ImageDownloadCallback(this, i, completionCallback, str2));
    }

    interface CompletionCallback {
        void onProgress(int i);

        void onFinished(boolean z);
    }
}
