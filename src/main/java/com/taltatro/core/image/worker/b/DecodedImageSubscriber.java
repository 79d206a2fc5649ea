/*
 * Reports a decoded image to an ImageLoadListener as a Bitmap; ImageLoader.loadDecodedImage
 * subscribes it on the download executor. Results that are not finished are only logged. A
 * finished result is handed over while its reference is still open, and the reference is closed
 * afterwards. On failure the listener is told and the data source is closed.
 */
package com.taltatro.core.image.worker.b;

import android.graphics.Bitmap;
import android.util.Log;

import com.taltatro.core.image.a.a.i.a_2;
import com.taltatro.core.image.a.b.d;
import com.taltatro.core.image.a.b.e;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableBitmap;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableImage;
import com.taltatro.core.image.worker.a.ImageLoadListener;

/**
 * The listener receives the bitmap before its reference is closed.
 */
final class DecodedImageSubscriber extends d<a_2<CloseableImage>> {

    final ImageLoader imageLoader;
    private final ImageLoadListener listener;

    DecodedImageSubscriber(ImageLoader imageLoader, ImageLoadListener loadListener) {
        this.imageLoader = imageLoader;
        this.listener = loadListener;
    }

    @Override
    protected final void onNewResultImpl(e<a_2<CloseableImage>> dataSource) {
        // Progressive scans deliver several results; only the finished one reaches the listener.
        if (!dataSource.isFinished()) {
            Log.v("ImageLoader", "Not yet finished - this is just another progressive scan.");
        } else {
            a_2<CloseableImage> imageReference = dataSource.getResult();
            Bitmap bitmap = null;
            if (imageReference != null) {
                try {
                    // A result that is not a CloseableBitmap leaves bitmap null, and onSuccess
                    // still fires, with null.
                    if (imageReference != null && imageReference.a() instanceof CloseableBitmap) 
                        bitmap = ((CloseableBitmap) imageReference.a()).getUnderlyingBitmap();
                    if (this.listener != null)
                        this.listener.onSuccess(bitmap);
                } finally {
                    // In finally, so the reference is closed even if the listener throws.
                    imageReference.close();
                }
            } else if (this.listener != null)
                this.listener.onSuccess(bitmap);
        }
    }

    @Override
    protected final void onFailureImpl(e<a_2<CloseableImage>> dataSource) {
        try {
            if (this.listener != null) {
                if (dataSource != null) {
                    dataSource.getFailureCause();
                }
                this.listener.onFailure();
            }
        } finally {
            // Closed in finally, so the source is released even when no listener is set or
            // onFailure throws.
            if (dataSource != null) {
                dataSource.close();
            }
        }
    }

}
