package com.taltatro.core.image.imagepipeline.imagepipeline.core;

import android.content.Context;

import com.taltatro.core.image.imagepipeline.cache.disk.DiskCacheConfig;

/**
 * 图片管道配置
 */
public class ImagePipelineConfig {

	private final Context context;
	private final boolean resizeAndRotateEnabledForNetwork;
	private final DiskCacheConfig mainDiskCacheConfig;
	private final ExecutorSupplier executorSupplier;

	private ImagePipelineConfig(Builder builder) {
		this.context = builder.context;
		this.resizeAndRotateEnabledForNetwork = builder.resizeAndRotateEnabledForNetwork;
		this.mainDiskCacheConfig = builder.mainDiskCacheConfig;
		this.executorSupplier = new ExecutorSupplier();
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public Context getContext() {
		return context;
	}

	/** When false, images from the network are decoded as they come, without resize or rotation. */
	public boolean isResizeAndRotateEnabledForNetwork() {
		return resizeAndRotateEnabledForNetwork;
	}

	public DiskCacheConfig getMainDiskCacheConfig() {
		return mainDiskCacheConfig;
	}

	public ExecutorSupplier getExecutorSupplier() {
		return executorSupplier;
	}

	public static class Builder {
		private final Context context;
		private boolean resizeAndRotateEnabledForNetwork = false;
		private DiskCacheConfig mainDiskCacheConfig;

		private Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder setResizeAndRotateEnabledForNetwork(boolean enabled) {
			this.resizeAndRotateEnabledForNetwork = enabled;
			return this;
		}

		public Builder setMainDiskCacheConfig(DiskCacheConfig mainDiskCacheConfig) {
			this.mainDiskCacheConfig = mainDiskCacheConfig;
			return this;
		}

		public ImagePipelineConfig build() {
			return new ImagePipelineConfig(this);
		}
	}
}
