package com.taltatro.core.image.imagepipeline.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.taltatro.core.image.fbcore.common.references.CloseableReference;
import com.taltatro.core.image.fbcore.datasource.DataSource;
import com.taltatro.core.image.fbcore.datasource.SimpleDataSource;
import com.taltatro.core.image.imagepipeline.cache.disk.DiskCache;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableBitmap;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.CloseableImage;
import com.taltatro.core.image.imagepipeline.imagepipeline.memory.PooledByteBuffer;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequest;
import com.taltatro.core.net.http.RequestManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片管道: loads the bytes of an image Uri on the download executor and hands them out raw or
 * decoded. Sources: http(s) (through the disk cache; the app's host setting rewrites the URL),
 * file://, asset:/path and res:///drawableId.
 */
public class ImagePipeline {

	private static final String TAG = "ImagePipeline";
	private static final int TIMEOUT_MS = 15000;

	private final Context context;
	private final ImagePipelineConfig config;
	private final DiskCache diskCache;

	public ImagePipeline(Context context, ImagePipelineConfig config) {
		this.context = context.getApplicationContext();
		this.config = config;
		this.diskCache = new DiskCache(config.getMainDiskCacheConfig());
	}

	/** Network images are stored in the disk cache; nothing is decoded. */
	public DataSource<Void> prefetchToDiskCache(ImageRequest request, Object callerContext) {
		final SimpleDataSource<Void> dataSource = SimpleDataSource.create();
		final Uri uri = request.getSourceUri();
		config.getExecutorSupplier().forDownloadImageFile().execute(new Runnable() {
			@Override
			public void run() {
				if (dataSource.isClosed()) {
					return;
				}
				try {
					if (isNetworkUri(uri)) {
						loadBytes(uri, dataSource);
					}
					dataSource.setResult(null, true);
				} catch (Throwable t) {
					Log.w(TAG, "prefetch failed: " + uri, t);
					dataSource.setFailure(t);
				}
			}
		});
		return dataSource;
	}

	public DataSource<CloseableReference<PooledByteBuffer>> fetchEncodedImage(ImageRequest request, Object callerContext) {
		final SimpleDataSource<CloseableReference<PooledByteBuffer>> dataSource = SimpleDataSource.create();
		final Uri uri = request.getSourceUri();
		config.getExecutorSupplier().forDownloadImageFile().execute(new Runnable() {
			@Override
			public void run() {
				if (dataSource.isClosed()) {
					return;
				}
				try {
					byte[] bytes = loadBytes(uri, dataSource);
					dataSource.setResult(CloseableReference.of(new PooledByteBuffer(bytes)), true);
				} catch (Throwable t) {
					Log.w(TAG, "fetch failed: " + uri, t);
					dataSource.setFailure(t);
				}
			}
		});
		return dataSource;
	}

	public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest request, Object callerContext) {
		final SimpleDataSource<CloseableReference<CloseableImage>> dataSource = SimpleDataSource.create();
		final Uri uri = request.getSourceUri();
		config.getExecutorSupplier().forDownloadImageFile().execute(new Runnable() {
			@Override
			public void run() {
				if (dataSource.isClosed()) {
					return;
				}
				try {
					byte[] bytes = loadBytes(uri, dataSource);
					Bitmap bitmap = decode(bytes, request, isNetworkUri(uri));
					if (bitmap == null) {
						throw new IOException("cannot decode image: " + uri);
					}
					dataSource.setResult(CloseableReference.<CloseableImage>of(new CloseableBitmap(bitmap)), true);
				} catch (Throwable t) {
					Log.w(TAG, "fetch failed: " + uri, t);
					dataSource.setFailure(t);
				}
			}
		});
		return dataSource;
	}

	private static boolean isNetworkUri(Uri uri) {
		String scheme = uri.getScheme();
		return "http".equals(scheme) || "https".equals(scheme);
	}

	private byte[] loadBytes(Uri uri, SimpleDataSource<?> progressTarget) throws IOException {
		String scheme = uri.getScheme();
		if (isNetworkUri(uri)) {
			String key = uri.toString();
			byte[] cached = diskCache.get(key);
			if (cached != null) {
				return cached;
			}
			byte[] bytes = download(RequestManager.resolveUrl(key), progressTarget);
			try {
				diskCache.put(key, bytes);
			} catch (IOException e) {
				Log.w(TAG, "disk cache write failed: " + key, e);
			}
			return bytes;
		} else if ("file".equals(scheme)) {
			return DiskCache.readFully(new FileInputStream(uri.getPath()));
		} else if ("asset".equals(scheme)) {
			return DiskCache.readFully(context.getAssets().open(uri.getPath().substring(1)));
		} else if ("res".equals(scheme)) {
			int resId = Integer.parseInt(uri.getPath().substring(1));
			return DiskCache.readFully(context.getResources().openRawResource(resId));
		}
		throw new IOException("Unsupported uri scheme: " + uri);
	}

	private static byte[] download(String url, SimpleDataSource<?> progressTarget) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 8192);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					if (total > 0) {
						progressTarget.setProgress((float) out.size() / total);
					}
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Resize (downsampling by powers of two, keeping at least the requested size) and EXIF
	 * rotation apply to local images, and to network images when the config enables them.
	 */
	private Bitmap decode(byte[] bytes, ImageRequest request, boolean network) {
		boolean transform = !network || config.isResizeAndRotateEnabledForNetwork();
		BitmapFactory.Options options = new BitmapFactory.Options();
		ResizeOptions resize = request.getResizeOptions();
		if (transform && resize != null && resize.width > 0 && resize.height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= resize.width && options.outHeight / (sampleSize * 2) >= resize.height) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		if (bitmap != null && transform && request.isAutoRotateEnabled()) {
			int degrees = getRotationDegrees(bytes);
			if (degrees != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degrees);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
		}
		return bitmap;
	}

	private static int getRotationDegrees(byte[] bytes) {
		try {
			ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
