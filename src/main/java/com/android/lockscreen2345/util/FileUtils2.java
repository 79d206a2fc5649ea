package com.android.lockscreen2345.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File处理相关静态工具类
 * 
 */
public final class FileUtils2 {

	static final private char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 根据path获取文件
	 * 
	 * @param path
	 * @return
	 * @Method getExistingFile
	 */
	public static File getExistingFile(String path) {
		// Returns null when nothing exists at the path. A null path is not accepted by the File
		// constructor.
		File file = new File(path);
		if (file.exists() == false)
			return null;
		return file;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean fileExists(String filePath) {
		// Null or empty paths count as missing.
		if (TextUtils.isEmpty(filePath))
			return false;
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 递归删除文件、目录
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean deleteRecursively(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			if (file.isDirectory()) {
				// Children go first because a directory must be empty to delete. The first failure
				// returns false and leaves the remaining entries; a missing path counts as
				// success.
				for (String child : file.list()) {
					if (!deleteRecursively(new File(file, child).getPath()))
						return false;
				}
			}
			return file.delete();
		}
		return true;
	}

	/**
	 * 计算16进制md5
	 * 
	 * @param spec
	 * @return
	 */
	public static String md5Hex(String spec) {
		return hashFileName(spec, false);
	}

	/**
	 * 
	 * @param spec
	 * @param keepext(是否保留扩展名
	 * @return
	 * @Method hashFileName
	 */
	public static String hashFileName(String spec, boolean keepext) {
		// Null input returns an empty string, as does failing to get MD5 or UTF-8.
		String result = "";
		if (spec == null) {
			return result;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte bytes[] = spec.getBytes("utf8");
			digest.update(bytes, 0, bytes.length);
			String ext = "";
			if (keepext) {
				// Appends the extension from the last dot: "a.jpg" gives 32 hex digits plus
				// ".jpg". A name with no dot in its last segment gets no extension.
				int dot = spec.lastIndexOf(".");
				if (dot > spec.lastIndexOf("/"))
					ext = spec.substring(dot);
			}
			result = toHex(digest.digest()) + ext;
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}

	/**
	 * 
	 * @param bytes
	 * @return
	 * @Method toHex
	 */
	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Each byte becomes two uppercase hex digits, high nibble first: 0x3F gives "3F".
			// Masking keeps negative bytes from sign-extending into a bad index.
			sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 删除内置存储中的自定义壁纸
	 * 
	 * @param context
	 * @return
	 */
	public static boolean deleteWallpaper(Context context) {
		File bgFile = null;
		// Targets "my_wallpaper" inside the app-private "wallpaper" directory. A missing file
		// counts as already deleted.
		File parentFile = context.getDir("wallpaper", Context.MODE_PRIVATE);
		if (parentFile != null && parentFile.exists())
			bgFile = new File(parentFile, "my_wallpaper");
		if (bgFile != null && bgFile.exists())
			return bgFile.delete();
		else
			return true;
	}

	/**
	 * 把壁纸复制到内置存储 ("wallpaper"/"my_wallpaper"); false when the source cannot be read or
	 * the copy fails.
	 */
	public static boolean saveWallpaper(Context context, String path) {
		File parentFile = context.getDir("wallpaper", Context.MODE_PRIVATE);
		return ImageTools.copyFile(path, new File(parentFile, "my_wallpaper").getAbsolutePath());
	}

}
