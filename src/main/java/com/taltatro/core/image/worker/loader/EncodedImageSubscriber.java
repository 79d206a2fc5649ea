/*
 * Delivers the raw, undecoded bytes of a fetched image to an ImageLoadListener, along with
 * progress, failure and cancellation. It implements the subscriber interface directly, so each
 * callback that ends the fetch closes the data source itself.
 */
package com.taltatro.core.image.worker.loader;

import android.util.Log;

import com.taltatro.core.image.fbcore.common.references.CloseableReference;
import com.taltatro.core.image.fbcore.datasource.DataSource;
import com.taltatro.core.image.fbcore.datasource.DataSubscriber;
import com.taltatro.core.image.imagepipeline.imagepipeline.memory.PooledByteBuffer;
import com.taltatro.core.image.worker.listener.ImageLoadListener;

final class EncodedImageSubscriber implements DataSubscriber<CloseableReference<PooledByteBuffer>> {

	final ImageLoader imageLoader;
	private final ImageLoadListener listener;

	EncodedImageSubscriber(ImageLoader imageLoader, ImageLoadListener listener) {
		this.imageLoader = imageLoader;
		this.listener = listener;
	}

	@Override
	public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
		if (this.listener != null) {
			// Forwards the data source's progress value; a null source reports 0.
			this.listener.onProgress(dataSource != null ? dataSource.getProgress() : 0);
		}
	}

	@Override
	public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
		if (dataSource == null || !dataSource.isFinished()) {// 注：非drawee，不支持渐进式加载图片
			Log.v("ImageLoader", "Not yet finished - this is just another progressive scan.");
			return;
		}

		CloseableReference<PooledByteBuffer> imageReference = null;
		byte[] bytes = null;
		try {
			imageReference = dataSource.getResult();

			if (imageReference != null && dataSource != null) {
				PooledByteBuffer buffer = imageReference.get();

				// The pooled buffer is copied into a plain array because the reference is closed
				// below, before the listener runs. For example, a 2048-byte image gives new
				// byte[2048], filled from offset 0.
				int size = buffer.size();
				bytes = new byte[size];
				buffer.read(0, bytes, 0, size);
			}
		} finally {// finally不会导致错误被吞掉
			if (dataSource != null && dataSource.isFinished()) {
				dataSource.close();
			}
			CloseableReference.closeSafely(imageReference);
		}

		// The listener runs only after the data source and the reference are closed. It gets null
		// when the finished source held no result.
		if (this.listener != null) {
			this.listener.onComplete(bytes);
		}

	}

	@Override
	public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
		try {
			if (this.listener != null) {
				if (dataSource != null) {
					// The failure is reported as onFailed without passing on the cause, and the
					// source is closed even if the listener throws.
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

	@Override
	public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
		try {
			if (this.listener != null) {
				this.listener.onCancelled();
			}
		} finally {
			if (dataSource != null) {
				dataSource.close();
			}
		}
	}

}
