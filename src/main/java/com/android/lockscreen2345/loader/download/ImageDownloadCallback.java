/*
 * Receives one image-loader result for a DownloadTask stage, scales its progress to that stage's
 * share, optionally writes the bytes to a file, and reports to the stage's CompletionCallback.
 * When a callback is set, each outcome path ends in exactly one onFinished call.
 */
package com.android.lockscreen2345.loader.download;

import android.text.TextUtils;

import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.image.worker.a.ImageLoadListener;

import java.io.ByteArrayInputStream;

final class ImageDownloadCallback implements ImageLoadListener {
    private final DownloadTask.CompletionCallback callback;
    private final String savePath;
    final DownloadTask task;
    private final int maxProgress;

    ImageDownloadCallback(DownloadTask downloadTask, int i, DownloadTask.CompletionCallback completionCallback, String str) {
        this.task = downloadTask;
        this.maxProgress = i;
        this.callback = completionCallback;
        this.savePath = str;
    }

    @Override
    public final void onProgress(float f) {
        // Scales the loader's fraction to this stage's share: with maxProgress 80 and f 0.5, i is
        // 40.
        int i = (int) (((float) this.maxProgress) * f);
        if (this.callback != null) {
            this.callback.onProgress(i);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean z;
        if (obj == null || !(obj instanceof byte[])) {
            onFailure();
            return;
        }
        if (this.callback != null) {
            this.callback.onProgress(this.maxProgress);
        }
        // With no save path, as in the preview stage, receiving the bytes counts as success and
        // nothing is written.
        if (TextUtils.isEmpty(this.savePath)) {
            z = true;
        } else {
            z = ImageTools.writeStreamToFile(new ByteArrayInputStream((byte[]) obj), this.savePath);
        }
        if (this.callback != null) {
            this.callback.onFinished(z);
        }
    }

    @Override
    public final void onFailure() {
        if (this.callback != null) {
            this.callback.onFinished(false);
        }
    }

    @Override
    public final void onCancel() {
        if (this.callback != null) {
            this.callback.onFinished(false);
        }
    }
}
