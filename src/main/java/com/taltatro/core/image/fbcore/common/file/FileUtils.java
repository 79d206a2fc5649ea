package com.taltatro.core.image.fbcore.common.file;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Creates the directory and its missing parents; an existing directory is left as it is.
	 */
	public static void mkdirs(File directory) throws CreateDirectoryException {
		if (!directory.mkdirs() && !directory.isDirectory()) {
			throw new CreateDirectoryException(directory.getAbsolutePath());
		}
	}

	public static class CreateDirectoryException extends IOException {
		private static final long serialVersionUID = 1L;

		public CreateDirectoryException(String message) {
			super(message);
		}
	}
}
