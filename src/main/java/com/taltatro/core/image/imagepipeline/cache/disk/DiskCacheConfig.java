package com.taltatro.core.image.imagepipeline.cache.disk;

import com.taltatro.core.image.fbcore.common.internal.Supplier;

import java.io.File;

/**
 * 磁盘缓存配置: the folder (base path + name) and the size limits, the smaller ones applying
 * when the disk runs low.
 */
public class DiskCacheConfig {

	private final String baseDirectoryName;
	private final Supplier<File> baseDirectoryPathSupplier;
	private final long maxCacheSize;
	private final long maxCacheSizeOnLowDiskSpace;
	private final long maxCacheSizeOnVeryLowDiskSpace;

	private DiskCacheConfig(Builder builder) {
		this.baseDirectoryName = builder.baseDirectoryName;
		final File baseDirectoryPath = builder.baseDirectoryPath;
		this.baseDirectoryPathSupplier = new Supplier<File>() {
			@Override
			public File get() {
				return baseDirectoryPath;
			}
		};
		this.maxCacheSize = builder.maxCacheSize;
		this.maxCacheSizeOnLowDiskSpace = builder.maxCacheSizeOnLowDiskSpace;
		this.maxCacheSizeOnVeryLowDiskSpace = builder.maxCacheSizeOnVeryLowDiskSpace;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getBaseDirectoryName() {
		return baseDirectoryName;
	}

	public Supplier<File> getBaseDirectoryPathSupplier() {
		return baseDirectoryPathSupplier;
	}

	public long getDefaultSizeLimit() {
		return maxCacheSize;
	}

	public long getLowDiskSpaceSizeLimit() {
		return maxCacheSizeOnLowDiskSpace;
	}

	public long getMinimumSizeLimit() {
		return maxCacheSizeOnVeryLowDiskSpace;
	}

	public static class Builder {
		private String baseDirectoryName;
		private File baseDirectoryPath;
		private long maxCacheSize;
		private long maxCacheSizeOnLowDiskSpace;
		private long maxCacheSizeOnVeryLowDiskSpace;

		private Builder() {
		}

		public Builder setBaseDirectoryName(String baseDirectoryName) {
			this.baseDirectoryName = baseDirectoryName;
			return this;
		}

		public Builder setBaseDirectoryPath(File baseDirectoryPath) {
			this.baseDirectoryPath = baseDirectoryPath;
			return this;
		}

		public Builder setMaxCacheSize(long maxCacheSize) {
			this.maxCacheSize = maxCacheSize;
			return this;
		}

		public Builder setMaxCacheSizeOnLowDiskSpace(long maxCacheSizeOnLowDiskSpace) {
			this.maxCacheSizeOnLowDiskSpace = maxCacheSizeOnLowDiskSpace;
			return this;
		}

		public Builder setMaxCacheSizeOnVeryLowDiskSpace(long maxCacheSizeOnVeryLowDiskSpace) {
			this.maxCacheSizeOnVeryLowDiskSpace = maxCacheSizeOnVeryLowDiskSpace;
			return this;
		}

		public DiskCacheConfig build() {
			return new DiskCacheConfig(this);
		}
	}
}
