/*
 * Process-wide entry point for image work. init starts Fresco once with a pipeline config, static
 * factories build DisplayRequests, and the fetch and display methods hand requests to the Fresco
 * pipeline or to ImageDisplayer. init has to come first, because the fetch methods read the stored
 * config and context, and display throws without it.
 */
package com.taltatro.core.image.worker.loader;

import android.content.Context;
import android.util.Log;

import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.fbcore.common.references.CloseableReference;
import com.taltatro.core.image.fbcore.datasource.DataSource;
import com.taltatro.core.image.fresco.Fresco;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipelineConfig;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableImage;
import com.taltatro.core.image.imagepipeline.imagepipeline.memory.PooledByteBuffer;
import com.taltatro.core.image.worker.listener.ImageLoadListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

/**
 * 图片加载器<br>
 * 调用init方法初始化Fresco
 */
public class ImageLoader {
	/**
	 * 加载参数
	 */
	private ImagePipelineConfig config;
	/**
	 * Kept from init and passed as the caller context to every pipeline fetch and prefetch; it
	 * stays null until init runs.
	 */
	private Context context;// 初始化时使用
	/**
	 * 显示器
	 */
	private ImageDisplayer displayer;

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built loader, and
	 * the lock is taken only while no instance exists yet.
	 */
	private volatile static ImageLoader instance = null;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	protected ImageLoader() {
		displayer = new ImageDisplayer();
	}

	/**
	 * Initializes ImageLoader with configuration.<br>
	 * If configuration was set before then this method does nothing.
	 * 
	 * @param config
	 *            ImageLoader configuration
	 * @throws IllegalArgumentException
	 *             if <b>configuration</b> parameter is null
	 */
	public final synchronized void init(Context context, ImagePipelineConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("ImageLoader ImagePipelineConfig can not be initialized with null");
		}

		// Only the first config takes effect. Later calls log a warning and leave Fresco, the
		// context and the stored config unchanged, even when given a different config.
		if (this.config == null) {
			Log.d("ImageLoader", "Initialize ImageLoader with configuration");
			this.context = context;
			Fresco.initialize(context, config);
			this.config = config;
		} else {
			Log.w("ImageLoader",
					"Try to initialize ImageLoader which had already been initialized before. " + "To re-init ImageLoader with new configuration call ImageLoader.shutDown() at first.");
		}
	}

	/**
	 * Returns ImageLoader configuration
	 * 
	 */
	public final ImagePipelineConfig getConfig() {
		return config;
	}

	public static DisplayRequest createResizedRequest(String url, ResizeOptions resizeOptions) {
		return ImageLoaderUtils.buildResizedRequest(url, resizeOptions);
	}

	public static DisplayRequest createRequest(String url) {
		return ImageLoaderUtils.buildRequest(url);
	}
	
	/**
	 * 预加载图片到磁盘缓存,不会返回加载后的图片.
	 * 
	 * @param url
	 */
	public final void prefetch(String url) {
		// Prefetching stops at the disk cache, so nothing is decoded or handed back to the caller.
		DisplayRequest dparam = ImageLoaderUtils.buildSimpleRequest(url);

		Fresco.getImagePipeline().prefetchToDiskCache(dparam.imageRequest, context);
	}
	

	/**
	 * Fetch raw (encoded) image data.
	 * 
	 * @param url
	 * @param listener
	 */
	public final void fetchEncoded(String url, ImageLoadListener listener) {
		DisplayRequest dparam = ImageLoaderUtils.buildSimpleRequest(url);
		DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(dparam.imageRequest, context);

		// Listener callbacks run on the download executor taken from the stored config, not on the
		// calling thread, so init must have run first.
		dataSource.subscribe(new EncodedImageSubscriber(this, listener), config.getExecutorSupplier().forDownloadImageFile());
	}

	/**
	 * Fetch decoded image as bitmap.
	 * 
	 * @param url
	 * @param listener
	 */
	public final void fetchDecoded(String url, ImageLoadListener listener) {
		DisplayRequest dparam = ImageLoaderUtils.buildSimpleRequest(url);
		DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(dparam.imageRequest, context);

		// BitmapSubscriber closes the decoded image reference as soon as its listener returns.
		BitmapSubscriber subscriber = new BitmapSubscriber(this, listener);
		dataSource.subscribe(subscriber, config.getExecutorSupplier().forDownloadImageFile());
	}

	/**
	 * 在指定view上显示图片
	 * 
	 * @param draweeView
	 * @param request
	 */
	public final void display(Simple2345DraweeView draweeView, DisplayRequest request) {
		// The controller is built from the view's current controller and listener. ImageDisplayer
		// then decides whether this controller or a backup controller is installed.
		DraweeController controller = ImageLoaderUtils.buildController(request, draweeView);
		if (config == null) {
			throw new IllegalStateException("ImageLoader must be init with configuration before using");
		}
		if (draweeView == null) {
			throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
		}
		displayer.display(request, draweeView, controller);
	}

}
