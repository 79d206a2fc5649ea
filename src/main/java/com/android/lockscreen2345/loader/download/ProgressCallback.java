/*
 * Handles the full-image stage. Its progress is shifted up by the 20 points of the preview stage,
 * so 40 becomes 60, and its finish result goes straight to the task's listener.
 */
package com.android.lockscreen2345.loader.download;

final class ProgressCallback implements DownloadTask.CompletionCallback {
    final DownloadTask task;

    ProgressCallback(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void onProgress(int i) {
        int i2 = i + 20;
        this.task.progress = i2;
        if (this.task.listener != null) {
            this.task.listener.onProgress(i2, this.task);
        }
    }

    @Override
    public final void onFinished(boolean z) {
        if (this.task.listener != null) {
            this.task.listener.onFinished(z, this.task);
        }
    }
}
