/*
 * Copies plugin packages into the app's private "plugins" directory and works out where a named
 * plugin would live there. The path overload of installPlugin opens the source with
 * getInputStream, passes the stream to the stream overload, then closes it. The stream overload
 * writes into the plugin directory under the given name and removes the partial file on any I/O
 * failure. getInstallPath and getPluginPath only build paths and never read or write file
 * contents.
 */
package com.android.lockscreen.plugin.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	private FileUtils() {
	}

	public static File getInstallPath(Context context, String srcFileName) {
		File installPath = getPluginPath(context);
		if (installPath == null)
			return null;

		// Only the last dot counts, so "a.b.zip" becomes "a.b.apk" and "theme" becomes
		// "theme.apk"; "x.APK" is kept as is because the match ignores case.
		int extentionIndex = srcFileName.lastIndexOf('.');
		String name = srcFileName;
		if (extentionIndex != -1
				&& !srcFileName.substring(extentionIndex).equalsIgnoreCase(
						".apk")) {
			name = srcFileName.substring(0, extentionIndex)
					+ ".apk";
		} else if (extentionIndex == -1) {
			name += ".apk";
		}
		return new File(installPath, name);
	}

	public static File getPluginPath(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, so the directory is private to this app.
		return context.getDir("plugins", 0);
	}

	public static boolean installPlugin(Context context, InputStream inputStream, String pluginName) {
		boolean result = true;
		if(inputStream==null || TextUtils.isEmpty(pluginName)) {
			result = false;
		}  
		else  {
			File destFile = new File(FileUtils.getPluginPath(context), pluginName);
			// An existing file with the same name counts as already installed: nothing is copied,
			// the method still returns true and the caller's stream is left open.
			if (!destFile.exists()) {
				BufferedInputStream bis = new BufferedInputStream(inputStream);
				OutputStream out = null;
				try {
				out = new BufferedOutputStream(new FileOutputStream(destFile));
				final int bufferLen = 1024 * 8;
				byte[] data = new byte[bufferLen];
				int len = 0;
				// read returns -1 at end of stream, which ends the loop; each pass copies up to
				// 8192 bytes.
				while((len = bis.read(data, 0, bufferLen)) > 0) {
					out.write(data, 0, len);
				}
				out.close();
				bis.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					result = false;
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				} finally {
					// These closes cover the paths where an exception skipped the ones inside try;
					// bis wraps the caller's stream, so closing it closes that stream too.
					closeQuietly(out);
					closeQuietly(bis);
				}
				if (!result) {
					// Deleting the half-written file keeps a later call from taking it as
					// installed through the exists check.
					destFile.delete();
				}
			}
		}
		return result;
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	 
	public static boolean installPlugin(Context context, String srcFile, String destPluginId) {
		// A missing source file gives a null stream, which makes installPlugin return false and
		// closeQuietly return at once.
		InputStream is = FileUtils.getInputStream(srcFile);
		boolean result = installPlugin(context, is, destPluginId);
		closeQuietly(is);
		return result;
	}
	
	public static InputStream getInputStream(String srcFilePath) {
		InputStream is = null;
		try {
			is = new FileInputStream(srcFilePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return is;
	}
}
