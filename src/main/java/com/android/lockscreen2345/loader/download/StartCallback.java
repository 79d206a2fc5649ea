/*
 * Handles the preview stage by copying progress into the task unchanged. On success it starts the
 * full-image stage with ProgressCallback and a save path derived from the image url. On failure
 * the task finishes at once with false.
 */
package com.android.lockscreen2345.loader.download;

import com.android.lockscreen2345.util.ImageTools;

final class StartCallback implements DownloadTask.CompletionCallback {
    final DownloadTask task;

    StartCallback(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void onProgress(int i) {
        this.task.progress = i;
        if (this.task.listener != null) {
            this.task.listener.onProgress(i, this.task);
        }
    }

    @Override
    public final void onFinished(boolean z) {
        if (!z) {
            if (this.task.listener != null) {
                this.task.listener.onFinished(false, this.task);
            }
        } else {
            this.task.download(this.task.info.imageUrl, 80, ImageTools.getExtraFilePath(this.task.info.imageUrl), new ProgressCallback(this.task));
        }
    }
}
