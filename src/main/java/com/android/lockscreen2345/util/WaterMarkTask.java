package com.android.lockscreen2345.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.taltatro.core.image.worker.listener.ImageLoadListener;

import java.lang.ref.WeakReference;

/**
 * Receives the fetched picture for ImageTools.addWaterMarkAsync, writes the watermarked copy to
 * the share path and reports it to the callback, if that is still alive.
 */
final class WaterMarkTask implements ImageLoadListener {
    private final WeakReference<ImageTools.ImageCallback> ref;
    private final String originURL;
    private final Context context;
    private final String sharePath;

    WaterMarkTask(WeakReference<ImageTools.ImageCallback> ref, String originURL, Context context, String sharePath) {
        this.ref = ref;
        this.originURL = originURL;
        this.context = context;
        this.sharePath = sharePath;
    }

    @Override
    public void onComplete(Object result) {
        String path = result instanceof Bitmap
                ? ImageTools.createWaterMarkBitmap(context, sharePath, (Bitmap) result) : null;
        ImageTools.ImageCallback callback = ref.get();
        if (callback != null) {
            if (path != null) {
                callback.onWaterMarkReady(originURL, path);
            } else {
                callback.onWaterMarkFailed();
            }
        }
    }

    @Override
    public void onFailed() {
        ImageTools.ImageCallback callback = ref.get();
        if (callback != null) {
            callback.onWaterMarkFailed();
        }
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onCancelled() {
        onFailed();
    }
}
