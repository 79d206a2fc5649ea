package com.taltatro.core.image.imagepipeline.cache.disk;

import android.util.Log;

import com.android.lockscreen2345.util.FileUtils2;
import com.taltatro.core.image.fbcore.common.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 磁盘缓存: one file per key (the md5 of the image Uri) in the configured folder. After each
 * write the least recently used files are deleted until the folder fits its size limit.
 */
public class DiskCache {

	/** Below this much free space the low-disk limit applies, below the next the minimum one. */
	private static final long LOW_DISK_SPACE = 100L * 1024 * 1024;
	private static final long VERY_LOW_DISK_SPACE = 20L * 1024 * 1024;

	private final DiskCacheConfig config;

	public DiskCache(DiskCacheConfig config) {
		this.config = config;
	}

	public File getDirectory() {
		return new File(config.getBaseDirectoryPathSupplier().get(), config.getBaseDirectoryName());
	}

	/** the cached bytes, or null */
	public synchronized byte[] get(String key) {
		File file = new File(getDirectory(), toFileName(key));
		if (!file.isFile()) {
			return null;
		}
		try {
			byte[] data = readFully(new FileInputStream(file));
			file.setLastModified(System.currentTimeMillis());
			return data;
		} catch (IOException e) {
			Log.w("DiskCache", "read failed: " + file, e);
			return null;
		}
	}

	public synchronized void put(String key, byte[] data) throws IOException {
		File directory = getDirectory();
		FileUtils.mkdirs(directory);
		File temp = new File(directory, toFileName(key) + ".tmp");
		OutputStream out = new FileOutputStream(temp);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		File file = new File(directory, toFileName(key));
		if (!temp.renameTo(file)) {
			temp.delete();
			throw new IOException("rename failed: " + file);
		}
		trim(directory);
	}

	private void trim(File directory) {
		long free = directory.getUsableSpace();
		long limit = free < VERY_LOW_DISK_SPACE ? config.getMinimumSizeLimit()
				: free < LOW_DISK_SPACE ? config.getLowDiskSpaceSizeLimit() : config.getDefaultSizeLimit();
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > limit; i++) {
			long length = files[i].length();
			if (files[i].delete()) {
				total -= length;
			}
		}
	}

	public static byte[] readFully(InputStream in) throws IOException {
		try {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String toFileName(String key) {
		return FileUtils2.md5Hex(key) + ".cnt";
	}
}
