/*
 * Turns the result of a decoded-image fetch into a Bitmap callback for an ImageLoadListener.
 * Intermediate progressive results are ignored, the finished result is unwrapped, and the image
 * reference is closed once the listener returns. Failures are reported through onFailed, and the
 * data source is closed.
 */
package com.taltatro.core.image.worker.loader;

import android.graphics.Bitmap;
import android.util.Log;

import com.taltatro.core.image.fbcore.common.references.CloseableReference;
import com.taltatro.core.image.fbcore.datasource.BaseDataSubscriber;
import com.taltatro.core.image.fbcore.datasource.DataSource;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableBitmap;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableImage;
import com.taltatro.core.image.worker.listener.ImageLoadListener;

final class BitmapSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

	final ImageLoader imageLoader;
	private final ImageLoadListener listener;

	BitmapSubscriber(ImageLoader imageLoader, ImageLoadListener listener) {
		super();
		this.imageLoader = imageLoader;
		this.listener = listener;
	}

	@Override
	protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
		// Progressive decodes deliver several results; only the final one, when isFinished is
		// true, reaches the listener.
		if (!dataSource.isFinished()) {
			Log.v("ImageLoader", "Not yet finished - this is just another progressive scan.");
			return;
		}

		CloseableReference<CloseableImage> imageReference = dataSource.getResult();

		Bitmap bitmap = null;
		// onComplete is still called, with a null bitmap, when there is no result or the image is
		// not a CloseableBitmap.
		if (imageReference != null) {
			try {
				if (imageReference != null && imageReference.get() instanceof CloseableBitmap) {
					bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
				}
				if (this.listener != null) {
					this.listener.onComplete(bitmap);
				}
			} finally {
				// The reference is closed right after onComplete returns, even if the listener
				// throws, so the listener should use or copy the bitmap inside the callback.
				imageReference.close();
			}
		} else if (this.listener != null) {
			this.listener.onComplete(bitmap);
		}

	}

	@Override
	protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
		try {
			if (this.listener != null) {
				if (dataSource != null) {
					dataSource.getFailureCause();
				}
				this.listener.onFailed();
			}
		} finally {
			if (dataSource != null) {
				dataSource.close();
			}
		}
	}

}
