/*
 * Delivers a fetched image's encoded bytes to an ImageLoadListener; ImageLoader.loadEncodedImage
 * subscribes it on the download executor. Progress is forwarded as it arrives. A finished result
 * is copied into a plain byte array, the source and reference are released, and only then does the
 * listener get the copy. Failure and cancellation notify the listener and close the data source.
 */
package com.taltatro.core.image.worker.b;

import android.util.Log;

import com.taltatro.core.image.a.a.i.a_2;
import com.taltatro.core.image.a.b.e;
import com.taltatro.core.image.a.b.h;
import com.taltatro.core.image.imagepipeline.imagepipeline.memory.PooledByteBuffer;
import com.taltatro.core.image.worker.a.ImageLoadListener;

final class EncodedImageSubscriber implements h<a_2<PooledByteBuffer>> {

    final ImageLoader imageLoader;
    private final ImageLoadListener listener;

    EncodedImageSubscriber(ImageLoader imageLoader, ImageLoadListener loadListener) {
        this.imageLoader = imageLoader;
        this.listener = loadListener;
    }

    @Override
    public final void onProgressUpdate(e<a_2<PooledByteBuffer>> dataSource) {
        // A null source reports 0.0 progress instead of throwing.
        if (this.listener != null) 
            this.listener.onProgress(dataSource != null ? dataSource.getProgress() : 0.0F);
    }

    @Override
    public final void onNewResult(e<a_2<PooledByteBuffer>> dataSource) {
        a_2<PooledByteBuffer> imageReference = null;
        byte[] bytes = null;

        // Requires a non-null dataSource, because it is dereferenced here before any null check.
        if (dataSource.isFinished()) {
            try {
                imageReference = dataSource.getResult();
                if (imageReference != null && dataSource != null) {
                    PooledByteBuffer image = imageReference.a();
                    int size = image.size();
                    // Copying into a new array lets the bytes outlive the pooled buffer that is
                    // released in finally. For example, a buffer whose size() is 2048 yields a new
                    // byte[2048], filled from offset 0.
                    byte[] buffer = new byte[size];
                    image.read(0, buffer, 0, size);
                    bytes = buffer;
                }
            } finally {
                if (dataSource != null && dataSource.isFinished()) {
                    dataSource.close();
                }

                a_2.c(imageReference);
            }

            // Runs after the release, so the listener only ever sees the copy. bytes stays null
            // when getResult() returned null.
            if (this.listener != null) {
                this.listener.onSuccess(bytes);
            }
            return;
        }

        Log.v("ImageLoader", "Not yet finished - this is just another progressive scan.");
    }

    @Override
    public final void onFailure(e<a_2<PooledByteBuffer>> dataSource) {
        try {
            if (this.listener != null) {
                if (dataSource != null) {
                    dataSource.getFailureCause();
                }
                this.listener.onFailure();
            }

        } finally {
            if (dataSource != null) {
                dataSource.close();
            }
        }
    }

    @Override
    public final void onCancellation(e<a_2<PooledByteBuffer>> dataSource) {
        try {
            if (this.listener != null) {
                this.listener.onCancel();
            }

        } finally {
            // Closed in finally, so a cancelled source is released even if onCancel throws or
            // there is no listener.
            if (dataSource != null) {
                dataSource.close();
            }
        }
    }

}
