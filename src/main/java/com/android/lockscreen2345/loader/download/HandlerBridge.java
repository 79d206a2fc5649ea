/*
 * Turns task listener calls into messages for DownloadManager's main-looper handler. Progress
 * becomes what 2 with the percentage in arg1, and finish becomes what 1 with arg1 set to 1 or 0.
 * The task travels in obj.
 */
package com.android.lockscreen2345.loader.download;

import android.os.Message;

final class HandlerBridge implements DownloadTask.TaskListener {
    final DownloadManager manager;

    HandlerBridge(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public final void onProgress(int i, DownloadTask downloadTask) {
        Message.obtain(this.manager.handler, 2, i, 0, downloadTask).sendToTarget();
    }

    @Override
    public final void onFinished(boolean z, DownloadTask downloadTask) {
        Message.obtain(this.manager.handler, 1, z ? 1 : 0, 0, downloadTask).sendToTarget();
    }
}
