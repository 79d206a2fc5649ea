package com.taltatro.core.storage.cache;

import android.os.Environment;

import java.io.File;

/**
 * 缓存目录(下载等文件缓存的根路径)
 */
public final class CacheDirectory {

	/** 目录路径 */
	private final String path;

	private CacheDirectory(Builder builder) {
		this.path = builder.path;
	}

	public String getPath() {
		return path;
	}

	public static final class Builder {
		private String path;

		public Builder() {
		}

		/**
		 * The default path is the app's cache folder on external storage, /screenlock2345/cache/,
		 * the same folder the image disk cache lives in.
		 */
		public Builder useDefaults() {
			this.path = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath())
					.append(File.separator).append("screenlock2345").append(File.separator).append("cache")
					.append(File.separator).toString();
			return this;
		}

		public Builder setPath(String path) {
			this.path = path;
			return this;
		}

		public CacheDirectory build() {
			return new CacheDirectory(this);
		}
	}
}
