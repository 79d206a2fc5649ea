package com.taltatro.core.image.imagepipeline.imagepipeline.image;

import android.graphics.Bitmap;

/**
 * A decoded bitmap. Closing drops the image's hold on the bitmap without recycling it, because
 * views and listeners that got the bitmap may still draw it.
 */
public class CloseableBitmap extends CloseableImage {

	private Bitmap bitmap;

	public CloseableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public synchronized Bitmap getUnderlyingBitmap() {
		return bitmap;
	}

	@Override
	public synchronized void close() {
		bitmap = null;
	}

	@Override
	public synchronized int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	@Override
	public synchronized int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}
}
