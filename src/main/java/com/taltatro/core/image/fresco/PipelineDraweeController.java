package com.taltatro.core.image.fresco;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.taltatro.core.image.drawee.controller.ControllerListener;
import com.taltatro.core.image.drawee.generic.GenericDraweeHierarchy;
import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.fbcore.common.references.CloseableReference;
import com.taltatro.core.image.fbcore.datasource.DataSource;
import com.taltatro.core.image.fbcore.datasource.DataSubscriber;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipeline;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableBitmap;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableImage;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Loads one request into the hierarchy when attached and lets go of it when detached. Results
 * arrive on the main thread; results of a request that was replaced meanwhile are dropped. After
 * a failure, with tap to retry on, a tap loads the request again.
 */
public class PipelineDraweeController implements DraweeController {

	private static final AtomicLong ID_COUNTER = new AtomicLong();

	private static final Executor UI_EXECUTOR = new Executor() {
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				command.run();
			} else {
				handler.post(command);
			}
		}
	};

	private final ImagePipeline imagePipeline;
	private String id;
	private ImageRequest imageRequest;
	private Object callerContext;
	@SuppressWarnings("rawtypes")
	private ControllerListener controllerListener;
	private boolean tapToRetryEnabled;
	private GenericDraweeHierarchy hierarchy;
	private boolean submitted = false;
	private boolean failed = false;
	private DataSource<CloseableReference<CloseableImage>> dataSource;
	private CloseableReference<CloseableImage> image;

	PipelineDraweeController(ImagePipeline imagePipeline) {
		this.imagePipeline = imagePipeline;
	}

	/** Takes a new request; whatever the controller held before is released. */
	void initialize(ImageRequest imageRequest, Object callerContext, ControllerListener<?> listener, boolean tapToRetryEnabled) {
		release();
		this.id = String.valueOf(ID_COUNTER.getAndIncrement());
		this.imageRequest = imageRequest;
		this.callerContext = callerContext;
		this.controllerListener = listener;
		this.tapToRetryEnabled = tapToRetryEnabled;
	}

	@Override
	public void setHierarchy(GenericDraweeHierarchy hierarchy) {
		this.hierarchy = hierarchy;
	}

	@Override
	public void onAttach() {
		if (!submitted) {
			submitRequest();
		}
	}

	@Override
	public void onDetach() {
		release();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!failed || !tapToRetryEnabled) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			release();
			submitRequest();
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void submitRequest() {
		if (imageRequest == null) {
			return;
		}
		submitted = true;
		failed = false;
		if (hierarchy != null) {
			hierarchy.reset();
		}
		if (controllerListener != null) {
			controllerListener.onSubmit(id, callerContext);
		}
		final String requestId = id;
		final DataSource<CloseableReference<CloseableImage>> source = imagePipeline.fetchDecodedImage(imageRequest, callerContext);
		dataSource = source;
		source.subscribe(new DataSubscriber<CloseableReference<CloseableImage>>() {
			@Override
			public void onNewResult(DataSource<CloseableReference<CloseableImage>> ds) {
				if (!ds.isFinished()) {
					return;
				}
				CloseableReference<CloseableImage> result = ds.getResult();
				ds.close();
				if (!requestId.equals(id) || dataSource != ds) {
					CloseableReference.closeSafely(result);
					return;
				}
				dataSource = null;
				onImage(result);
			}

			@Override
			public void onFailure(DataSource<CloseableReference<CloseableImage>> ds) {
				Throwable cause = ds.getFailureCause();
				ds.close();
				if (!requestId.equals(id) || dataSource != ds) {
					return;
				}
				dataSource = null;
				failed = true;
				if (hierarchy != null) {
					hierarchy.reset();
				}
				if (controllerListener != null) {
					controllerListener.onFailure(id, cause);
				}
			}

			@Override
			public void onCancellation(DataSource<CloseableReference<CloseableImage>> ds) {
			}

			@Override
			public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> ds) {
			}
		}, UI_EXECUTOR);
	}

	@SuppressWarnings("unchecked")
	private void onImage(CloseableReference<CloseableImage> result) {
		CloseableImage closeableImage = result != null ? result.get() : null;
		if (!(closeableImage instanceof CloseableBitmap)) {
			CloseableReference.closeSafely(result);
			failed = true;
			if (controllerListener != null) {
				controllerListener.onFailure(id, new IllegalStateException("no bitmap"));
			}
			return;
		}
		image = result;
		if (hierarchy != null) {
			hierarchy.setImage(((CloseableBitmap) closeableImage).getUnderlyingBitmap());
		}
		if (controllerListener != null) {
			controllerListener.onFinalImageSet(id, closeableImage, null);
		}
	}

	/** Cancels the request in flight, drops the image and shows the placeholder. */
	private void release() {
		if (!submitted) {
			return;
		}
		submitted = false;
		failed = false;
		if (dataSource != null) {
			dataSource.close();
			dataSource = null;
		}
		CloseableReference.closeSafely(image);
		image = null;
		if (hierarchy != null) {
			hierarchy.reset();
		}
		if (controllerListener != null) {
			controllerListener.onRelease(id);
		}
	}
}
