/*
 * Static helpers that build the Fresco pipeline configuration, turn URL strings into
 * DisplayRequests and make drawee controllers from them. ImageLoader, ImageDisplayer and
 * BackupUrlListener all obtain controllers through buildController, the latter two after changing
 * a request's URI.
 */
package com.taltatro.core.image.worker.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.fresco.Fresco;
import com.taltatro.core.image.fresco.PipelineDraweeControllerBuilder;
import com.taltatro.core.image.imagepipeline.cache.disk.DiskCacheConfig;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipelineConfig;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequest;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequestBuilder;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

import java.io.File;

public final class ImageLoaderUtils {
	
	/**
	 * One sixth of the heap limit in bytes; for example, a 192 MiB limit gives 32 MiB.
	 */
	public static final int bitmapCacheSize;
	private static final int maxMemory;
	static {
		maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 最大可用内存的1/6
		bitmapCacheSize = maxMemory / 6;
	}
	/**
	 * fresco pipeline config
	 */
	private static ImagePipelineConfig pipelineConfig;
	
	/**
	 * With the '/' separator, formatting this with the app and image directory names gives
	 * '/<appDirName>/cache/image/', used as the disk cache directory name.
	 */
	private static final String cachePathFormat = new StringBuilder().append(File.separator).append("%s").append(File.separator).append("cache").append(File.separator).append("%s").append(File.separator).toString();
	private static String appDirName = "screenlock2345";
	private static String imageDirName = "image";
	/**
	 * 获得fresco pipeline config<br>
	 * 初始化fresco默认设置
	 * 
	 * @param context
	 * @return
	 */
	public static ImagePipelineConfig getPipelineConfig(Context context) {
		// Built on the first call and reused afterwards, so later contexts are ignored. The disk
		// cache lives on external storage and is capped at 15 MiB, 10 MiB when disk space is low,
		// and 3 MiB when very low.
		if (pipelineConfig == null) {
			/**
			 * 硬盘缓存配置
			 */
			DiskCacheConfig diskCacheConfig = DiskCacheConfig
					.newBuilder()
					.setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
					.setBaseDirectoryName(String.format(cachePathFormat, appDirName, imageDirName))
					.setMaxCacheSize(15728640L).setMaxCacheSizeOnLowDiskSpace(10485760L)
					.setMaxCacheSizeOnVeryLowDiskSpace(3145728L).build();

			// Create a config with all set
			pipelineConfig = ImagePipelineConfig.newBuilder(context).setResizeAndRotateEnabledForNetwork(true)
					.setMainDiskCacheConfig(diskCacheConfig).build();
		}
		return pipelineConfig;
	}

	protected static DisplayRequest buildRequest(String url) {
		// With FULL_FETCH as the lowest permitted level, the request may go all the way to the
		// network instead of stopping at a cache.
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
				.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
		builder.setAutoRotateEnabled(true);
		ImageRequest request = builder.build();

		// TextUtils.isEmpty(null) is true, so the backup URI is always null and the request keeps
		// tap-to-retry on.
		return new DisplayRequest(request, TextUtils.isEmpty(null) ? null : Uri.parse(null));
	}

	protected static DisplayRequest buildResizedRequest(String url, ResizeOptions resizeOptions) {
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
				.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setResizeOptions(resizeOptions);
		builder.setAutoRotateEnabled(true);

		ImageRequest request = builder.build();

		return new DisplayRequest(request, TextUtils.isEmpty(null) ? null : Uri.parse(null));
	}
	
	/**
	 * Unlike the other builders, this one leaves auto-rotation at the builder default; ImageLoader
	 * uses it for prefetch and fetches.
	 */
	protected static DisplayRequest buildSimpleRequest(String url) {
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
				.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);

		ImageRequest request = builder.build();

		return new DisplayRequest(request);
	}
	
	/**
	 * Passing the view's current controller as the old controller lets the builder reuse it.
	 * Animations never start on their own, and tap-to-retry follows the request flag, which the
	 * backup logic switches.
	 */
	protected static DraweeController buildController(DisplayRequest request, Simple2345DraweeView draweeView) {
		PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false)
				.setControllerListener(draweeView.getListener()).setImageRequest(request.imageRequest).setOldController(draweeView.getController())
				.setTapToRetryEnabled(request.tapToRetryEnabled);

		return controllerBuilder.build();
	}
}
