/*
 * Runs a camera capture for a caller and hands back the saved file's path as the "image_path"
 * extra. Because imagePath is static, it outlives this instance. So onCreate first returns a file
 * that already exists at that path, then tries a path saved in the bundle. Only otherwise does it
 * build a new target file and launch the capture intent with request code 5000. onActivityResult
 * and onDestroy reset the path so a later launch starts fresh.
 */
package com.android.lockscreen2345.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends Activity {
	/**
	 * Shared by every instance; holds the target file of the capture in progress, or null.
	 */
	private static String imagePath = null;
	static Activity activity;
	private static Context context;
	private static boolean debugEnabled = AppConfig.DEBUG;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (debugEnabled) {
			Log.d("CameraActivityDemo", "---onCreate()---" + "mImageFilePath:"
					+ imagePath);
		}
		// A file already at the remembered path is returned at once, and the activity finishes
		// without starting a new capture.
		if (!TextUtils.isEmpty(imagePath)) {
			File file = new File(imagePath);
			if (file.exists()) {
				Intent intent = new Intent();
				intent.putExtra("image_path", imagePath);
				setResult(RESULT_OK, intent);
				if (debugEnabled) {
					DebugLog.debug("CameraActivityDemo", "----onCreate()---- "
							+ "savedInstanceState success to take picture...");
				}
				finish();
				return;
			}
		}
		if (savedInstanceState != null) {
			// onSaveInstanceState stores a null path as the text "null", which is then checked
			// like any other path. If no file exists there, the activity ends with
			// RESULT_CANCELED.
			imagePath = savedInstanceState.getString("ImageFilePath");
			if (debugEnabled)
				DebugLog.debug("CameraActivityDemo", "----onCreate()----"
						+ "savedInstanceState:" + imagePath);
			File file = new File(imagePath);
			if (file.exists()) {
				Intent intent = new Intent();
				intent.putExtra("image_path", imagePath);
				setResult(RESULT_OK, intent);
				if (debugEnabled) {
					DebugLog.debug("CameraActivityDemo", "----onCreate()---- "
							+ "savedInstanceState success to take picture...");
				}
				finish();
				return;
			}
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		if (debugEnabled) {
			DebugLog.debug("CameraActivityDemo", "----onCreate()---- "
					+ "savedInstanceState is null, start to initial View and Open Camera...");
		}
		imagePath = null;
		activity = this;
		// Must be set before getStorageDir runs, because that method reads the static context when
		// no external storage is mounted.
		context = getApplicationContext();
		int code = 5000;
		long nowTime = System.currentTimeMillis();// 获得图像文件名
		String fileName = String.valueOf(nowTime);

		String file_path = String.valueOf(getStorageDir()) + "/image";
		// 判断数据文件夹是否存在，若不存在则创建
		File dirs = new File(file_path);
		if (!dirs.exists()) {
			dirs.mkdirs();
		}

		file_path = String.valueOf(file_path) + "/camera/";

		// 判断数据文件夹是否存在，若不存在则创建
		File dir = new File(file_path);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}

		// For a clock reading of 12345 ms, the target becomes <storage
		// dir>/image/camera/12345.jpg.
		file_path = String.valueOf(file_path) + fileName + ".jpg";

		imagePath = file_path;

		File mImageFile = new File(imagePath);

		Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// A content URI from the app's FileProvider: a file URI can't be handed to another app
		// from API 24 on.
		Uri outputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mImageFile);

		mIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		// Lets the camera app write the photo through the content URI. getUriForFile above throws
		// IllegalArgumentException if the file is not under a path configured for that authority.
		mIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		startActivityForResult(mIntent, code);

	}

	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
		// Only a successful result for the request sent in onCreate returns the path, and the
		// file's existence is not checked here. Any other request code or result clears the path
		// and cancels.
		if (5000 == requestCode && resultcode == RESULT_OK) {
			if (debugEnabled) {
				Log.d("CameraActivityDemo", "-------onActivityResult()------");
			}
			Intent data = new Intent();
			data.putExtra("image_path", imagePath);
			setResult(RESULT_OK, data);
			finish();
		} else {
			imagePath = null;
			setResult(RESULT_CANCELED);
			finish();
		}

		super.onActivityResult(requestCode, resultcode, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (debugEnabled) {
			Log.d("CameraActivityDemo", "------onDestroy()---");
		}
		imagePath = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (debugEnabled) {
			Log.d("CameraActivityDemo", "------onSaveInstanceState()---"
					+ "mImageFilePath:" + imagePath);
		}
		outState.putString("ImageFilePath", imagePath + "");

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Bundle bundle = new Bundle();
		bundle.putString("ImageFilePath", imagePath + "");
		onSaveInstanceState(bundle);
		super.onConfigurationChanged(newConfig);

		if (debugEnabled) {
			Log.d("CameraActivityDemo",
					"------onConfigurationChanged()  mImageFilePath:---"
							+ imagePath);
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (debugEnabled) {
			Log.d("CameraActivityDemo", "------onRestoreInstanceState()---");
		}
	}
	/**
	 * Returns the app's storage directory on external storage, or in the
	 * cache directory when none is mounted, creating it and its
	 * ".wallpaper" file if missing.
	 */
	private static String getStorageDir() {
		String directory = null;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			directory = Environment.getExternalStorageDirectory()
					+ "/screenlockdemo";
		} else {
			// Falls back to the app cache, which needs the static context set in onCreate.
			directory = context.getCacheDir() + "/screenlockdemo";
		}
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// An empty ".wallpaper" file is created once inside the directory. Creation errors are
		// ignored, and the directory is still returned.
		File dif = new File(directory + "/.wallpaper");
		if (!dif.exists()) {
			try {
				dif.createNewFile();
			} catch (IOException e) {
			}
		}
		return directory;
	}

}
