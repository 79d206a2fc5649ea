/*
 * Builds file paths under an app folder on external storage and reads, scales, rotates, watermarks
 * and writes bitmaps there. Path helpers join the external storage root, a per-category cache
 * folder and a name derived from a URL. The static initializer and both writers (saveBitmap and
 * writeStreamToFile) call initDirectories first so those folders exist. writeStreamToFile writes
 * to a temp file, renames it into place, then requests a media scan. Watermarking either reuses a
 * share file already on disk or has ImageLoader decode the source and hands the rest to
 * WaterMarkTask, with results reported through ImageCallback.
 */
package com.android.lockscreen2345.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.image.worker.loader.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public final class ImageTools {
	/**
	 * Only gates debug logging in this class.
	 */
	static boolean debug = AppConfig.DEBUG;

	/**
	 * Expands to /<app>/cache/<category>/ with the platform separator, e.g.
	 * /screenlockapp/cache/image/. Callers prepend the storage root, and the trailing separator
	 * lets a file name be appended directly.
	 */
	private static final String cachePathFormat = File.separator + "%s"
			+ File.separator + "cache" + File.separator + "%s" + File.separator;
	private static String appDirName = "screenlockapp";
	private static String imageDirName = "image";
	private static String shareDirName = "share";

	static {
		// Runs once on class load. If external storage is not mounted, the folders are simply not
		// created and nothing is reported.
		initDirectories();
	}

	private static void initDirectories() {
		ensureDir(getImageDir());
		ensureDir(getShareDir());
		ensureDir(getLockKingDir());
		ensureDir(getLockStylesDir());
	}

	public static String getLockStylesDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getPath());
		sb.append(String.format(cachePathFormat, appDirName, "lockstyles"));
		return sb.toString();
	}

	private static String getLockKingDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getPath());
		sb.append(String.format(cachePathFormat, appDirName, "锁屏王"));
		return sb.toString();
	}

	private static String getImageDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getPath());
		sb.append(String.format(cachePathFormat, appDirName, imageDirName));
		return sb.toString();
	}

	private static String getShareDir() {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getPath());
		sb.append(String.format(cachePathFormat, appDirName, shareDirName));
		return sb.toString();
	}

	/**
	 * Returns true only when storage is mounted and the folder exists or was just created. Every
	 * caller in this class ignores the result.
	 */
	private static boolean ensureDir(String path) {
		boolean exists = false;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File file = new File(path);
			if (!file.exists()) {
				exists = file.mkdirs();
			} else {
				exists = true;
			}
		}
		return exists;
	}

	/**
	 * Appends the FileUtils2-derived name to the lock-king folder. No folder is created here.
	 */
	public static String getLockKingPath(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(getLockKingDir()).append(FileUtils2.hashFileName(url, true));
		return sb.toString();
	}

	private static String getSharePath(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(getShareDir()).append(FileUtils2.hashFileName(url, true));
		return sb.toString();
	}

	/**
	 * Names image files with md5Hex, unlike the share and lock-king paths, which use hashFileName.
	 */
	public static String getImagePath(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(getImageDir()).append(FileUtils2.md5Hex(url));
		return sb.toString();
	}

	public static String buildTempUrl() {
		return String.format("http://127.0.0.1/%s.png",
				System.currentTimeMillis());
	}

	/**
	 * Deletes whatever is at path, then writes a JPEG at quality 100. Returns path on success.
	 * Returns null on a null bitmap, empty path, compress failure, unopenable file or
	 * out-of-memory, removing any partial file in the last three cases.
	 */
	public static String saveBitmap(Bitmap bmp, String path) {
		if (bmp != null && !TextUtils.isEmpty(path)) {
			FileUtils2.deleteRecursively(path);
			FileOutputStream fos = null;
			try {
				// Recreates the folders in case storage was mounted after class load or the
				// folders were removed since.
				initDirectories();
				fos = new FileOutputStream(path);
				if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
					FileUtils2.deleteRecursively(path);
					return null;
				}
				return path;
			} catch (FileNotFoundException e) {
				FileUtils2.deleteRecursively(path);
			} catch (OutOfMemoryError e) {
				FileUtils2.deleteRecursively(path);
			} finally {
				closeQuietly(fos);
			}
		}

		return null;
	}

	/**
	 * Returns false for empty paths or a missing source. Otherwise it returns writeStreamToFile's
	 * result, which also closes the source stream.
	 */
	public static boolean copyFile(String sourcePath, String destPath) {
		boolean hasCopySuccess = false;
		if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(destPath)) {
			return hasCopySuccess;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(sourcePath));
			hasCopySuccess = writeStreamToFile(in, destPath);
		} catch (FileNotFoundException e) {
		} finally {
			closeQuietly(in);
		}
		return hasCopySuccess;
	}

	/**
	 * Always closes the given stream, so callers must not reuse it.
	 */
	public static boolean writeStreamToFile(InputStream in, String path) {
		boolean hasCopySuccess = false;
		if (in != null) {
			try {
				initDirectories();
				// Data goes to a sibling .temp file and is renamed into place only after a full
				// copy, so path never holds a partial file.
				String tempPath = path + ".temp";
				FileOutputStream out = new FileOutputStream(tempPath);
				byte[] buffer = new byte[4096];
				int n = 0;
				try {
					// Copies in 4096-byte chunks until read returns -1 at end of stream.
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					hasCopySuccess = true;
				} catch (IOException ioe) {
					FileUtils2.deleteRecursively(tempPath);
					hasCopySuccess = false;
					return hasCopySuccess;
				} finally {
					// Both streams are closed here whether or not the copy succeeded, before the
					// rename below.
					closeQuietly(in);
					closeQuietly(out);
				}

				File file = new File(tempPath);
				// A failed rename counts as failure and removes the temp file, leaving any earlier
				// file at path untouched.
				boolean isRenamed = file.renameTo(new File(path));
				if (!isRenamed) {
					hasCopySuccess = false;
					FileUtils2.deleteRecursively(tempPath);
				} else {
					// 通知媒体扫描服务
					try {
						// Asks the media scanner to index the new file. If that throws, it tries a
						// scan broadcast for the file, and if that also throws, a media-mounted
						// broadcast for the lock-king folder. A final failure is ignored and the
						// copy still counts as successful.
						MediaScannerConnection.scanFile(
								SLApplication.getInstance().getAppContext(),
								new String[] { path }, null, null);
					} catch (Exception e) {
						try {
							SLApplication
									.getInstance()
									.getAppContext()
									.getApplicationContext()
									.sendBroadcast(
											new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.parse("file://" + path)));
						} catch (Exception e1) {
							try {
								SLApplication
										.getInstance()
										.getAppContext()
										.getApplicationContext()
										.sendBroadcast(
												new Intent(
														Intent.ACTION_MEDIA_MOUNTED,
														Uri.parse("file://"
																+ getLockKingDir())));
							} catch (Exception e2) {
							}
						}
					}
				}
			} catch (FileNotFoundException e) {
				// Reached when the temp file cannot be opened; the inner finally never ran, so the
				// input is closed here.
				closeQuietly(in);
			}
		}

		return hasCopySuccess;
	}

	/**
	 * Decodes a local file path to a bitmap, shrinking it by a power-of-two sample size when
	 * either side exceeds 1024 pixels. Returns null for an empty path or on open or read failure.
	 */
	public static Bitmap loadSampledBitmap(Context context, String url) {
		Uri loadUri = TextUtils.isEmpty(url) ? null : Uri.fromFile(new File(
				url));

		if (loadUri != null) {
			ContentResolver cr = context.getContentResolver();
			Bitmap bmap = null;

			InputStream is = null;
			try {
				is = cr.openInputStream(loadUri);

				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass reads only the dimensions. The stream is then consumed, so it is
				// closed and reopened for the real decode.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(is, null, opts);

				is.close();

				int scale = 1;

				if (opts.outHeight > 1024 || opts.outWidth > 1024) {
					// The exponent is round(log2(maxSide / 1024)). Worked examples: a 3000 px side
					// gives about 1.55, rounded to 2, so scale is 4; 1500 px gives 0.55, so scale
					// is 2; 1400 px gives 0.45, rounded to 0, so the image is decoded at full
					// size.
					scale = (int) Math.pow(
							2.0,
							(int) Math.round(Math.log(1024.0
									/ Math.max(opts.outHeight, opts.outWidth))
									/ Math.log(0.5)));
				}

				// decode the file with inSampleSize set
				BitmapFactory.Options opts2 = new BitmapFactory.Options();
				opts2.inSampleSize = scale;
				is = cr.openInputStream(loadUri);

				// bmap is the sampled bitmap, or the original bitmap when no
				// sampling is needed.
				bmap = BitmapFactory.decodeStream(is, null, opts2);

				// Close the input stream
				is.close();

			} catch (FileNotFoundException e) {
				if (debug) {
					DebugLog.error("ImageTools", "file " + url + " not found");
				}
			} catch (IOException ioe) {
				if (debug) {
					DebugLog.error("ImageTools", "file " + url + " not found");
				}
			} finally {
				closeQuietly(is);
			}

			return bmap;
		} else {
			return null;
		}
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other orientation, a missing
	 * tag (parseInt of null throws) or an unreadable file yields 0.
	 */
	public static int readExifRotation(String url) {
		int rotateAngle = 0;
		try {
			ExifInterface exif = new ExifInterface(url);
			String value = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			int orientation = Integer.parseInt(value);
			if (debug) {
				DebugLog.debug("ImageTools", "orientetion : " + orientation);
			}
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotateAngle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotateAngle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotateAngle = 270;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			if (debug) {
				DebugLog.error("catch img error", "return");
			}
		}
		return rotateAngle;
	}

	/**
	 * Builds a filtered copy rotated by the given degrees. The caller keeps ownership of the
	 * input, and a null input throws.
	 */
	public static Bitmap rotateBitmap(Bitmap bmap, int rotate) {
		Matrix matrix = new Matrix();
		matrix.preRotate(rotate);
		return Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(),
				bmap.getHeight(), matrix, true);
	}

	/**
	 * A null reference throws. An empty URL reports a null share path at once. An existing share
	 * file for this URL is reported without decoding. Otherwise ImageLoader decodes the source and
	 * WaterMarkTask continues with the computed share path.
	 */
	public static void addWaterMarkAsync(Context context, String originURL,
			WeakReference<ImageCallback> ref) {
		if (ref == null) {
			throw new NullPointerException(
					"createWaterMarkBitmap callback is null...");
		} 

		final ImageCallback callback = ref.get();
		if (TextUtils.isEmpty(originURL)) {
			callback.onWaterMarkReady(originURL, null);
		} else {
			String shareImgPath = getSharePath(originURL);
			final File file = FileUtils2.getExistingFile(shareImgPath);
			if (file != null) {
				callback.onWaterMarkReady(originURL, shareImgPath);
			} else {
				ImageLoader.getInstance().fetchDecoded(originURL,
						new WaterMarkTask(ref, originURL, context, shareImgPath));
			}
		}
	}

	/**
	 * Draws the watermark resource at the bottom-left of the bitmap and saves the result as a JPEG
	 * to filePath, or to a fresh share path when filePath is empty. Returns the saved path or
	 * null. The input bitmap is recycled here (in finally, or before the early return), so callers
	 * must not reuse it.
	 */
	public static String createWaterMarkBitmap(Context context, String filePath,
			Bitmap bitmap) {
		if (null == bitmap || bitmap.isRecycled())
			return null;

		if (TextUtils.isEmpty(filePath)) {
			filePath = getSharePath(buildTempUrl());
		}

		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

        // 水印图尺寸
        Bitmap sourceHintbmp = DeviceUtils.decodeResourceSafe(
                context, R.drawable.water_mark);

        int hintBmpWidth = sourceHintbmp.getWidth();
        int hintBmpHeight = sourceHintbmp.getHeight();

        Matrix matrix = new Matrix();
        // A watermark wider than the photo is scaled to two thirds; e.g. a 300 px mark on a 240 px
        // photo becomes 200 px.
        if (bmpWidth < hintBmpWidth) {
            matrix.postScale(0.6666667f, 0.6666667f);
        }

        Bitmap dstbmp = Bitmap.createBitmap(sourceHintbmp, 0, 0, hintBmpWidth, hintBmpHeight, matrix, true);
        if (dstbmp == null) {
            ImageTools.recycleBitmap(bitmap);
            return null;
        }

		Bitmap updateBmp = null;
		try {
			// RGB_565 uses 2 bytes per pixel and has no alpha, which the JPEG output drops anyway.
			updateBmp = Bitmap.createBitmap(bmpWidth, bmpHeight,
					Bitmap.Config.RGB_565);

			Canvas canvas = new Canvas(updateBmp);
			canvas.drawBitmap(bitmap, 0, 0, null);

			// The top edge is the photo height minus the mark height, so the mark sits flush at
			// the bottom-left; e.g. a 1920-tall photo and a 120-tall mark give y = 1800.
			canvas.drawBitmap(dstbmp, 0, bmpHeight - dstbmp.getHeight(),
					null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			return saveBitmap(updateBmp, filePath);
		} catch (NullPointerException e) {
			// 失败时返回 null
		} catch (OutOfMemoryError e) {
			if (AppConfig.DEBUG) {
				DebugLog.error("ImageTools", "createWaterMarkBitmap OutOfMemoryError");
			}
		} finally {
            // Frees the composed copy, the scaled mark and the caller's bitmap. saveBitmap has
            // already finished writing by this point.
            ImageTools.recycleBitmaps(updateBmp, dstbmp, bitmap);
		}

		return null;
	}
	
	/**
	 * Returns true only if it actually recycled, so null or already-recycled bitmaps are skipped
	 * and repeated calls do nothing.
	 */
	public static boolean recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			return true;
		}else{
			return false;
		}
	}
	public static void recycleBitmaps(Bitmap... bitmaps) {
		for(Bitmap bitmap : bitmaps) {
			recycleBitmap(bitmap);
		}
	}

	/**
	 * onWaterMarkReady receives a null path when the origin URL is empty. Nothing in this class
	 * calls onWaterMarkFailed.
	 */
	public interface ImageCallback {
		public void onWaterMarkReady(String originImageUrl,
				String shareImagePath);

		public void onWaterMarkFailed();
	}

	/**
	 * Ignores null and swallows close errors, so it can run in finally blocks after a partial
	 * failure.
	 */
	private static void closeQuietly(InputStream input) {
		if (input != null) {
			try {
				input.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}

	private static void closeQuietly(OutputStream output) {
		if (output != null) {
			try {
				output.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}
}
