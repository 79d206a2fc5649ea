/*
 * Lets the user pick a picture, from the gallery or through CameraActivity, and loads it, turned
 * upright, into a crop view. onCreate reads the crop type and source from the launching intent,
 * sets the crop aspect ratio, and starts the picker. onActivityResult turns the returned path into
 * a bitmap and shows it, or shows a failure toast and finishes. sendDiyUpdate broadcasts a
 * finished image path under the action DIYActivity listens for.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.CropImageView;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;

/**
 * <p>自定义壁纸
 *
 */
public class CustomWallPaperActivity extends TitleBaseActivity {

	private static int cameraRequestCode = 0x001;
	/**
	 * Shifting 1 left by 4 gives 16, so the two request codes differ.
	 */
	private static int pickRequestCode = cameraRequestCode << 4;

	CropImageView cropView;

	int cropType = 0;
	
	/**
	 * 1 picks from the gallery and 2 takes a photo. With no launching intent it stays 0 and no
	 * picker starts.
	 */
	private int takePhotoType;

	@Override
	protected boolean showHeader(){
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonUtils.setFullScreen(this, false);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			cropType = intent.getIntExtra("crop_type", 0);
			// A missing extra defaults to 1, the gallery.
			takePhotoType = intent.getIntExtra("take_photo_type", 1);
			
		}

		// Type 0 gives 1.65 and type 1 gives 1.66666667 (about 5:3); any other value skips the
		// call.
		switch (cropType) {
		case 0:
			CropImageView.setAspectRatio(1.65f);
			break;
		case 1:
			CropImageView.setAspectRatio(1.66666667f);
			break;
		}

		setContentView(R.layout.activity_custom_wallpaper);

		cropView = (CropImageView) findViewById(R.id.image);
		// Stays hidden until a picture loads successfully.
		cropView.setVisibility(View.GONE);

		View cancleBtn = findViewById(R.id.cancle);
		View okBtn = findViewById(R.id.ok);
		CropClickListener clickListener = new CropClickListener(this, cancleBtn);
		cancleBtn.setOnClickListener(clickListener);
		okBtn.setOnClickListener(clickListener);

		try {
			if (takePhotoType == 1) {
				// 图库
				Intent imageIntent;
				String externalStorageState = Environment.getExternalStorageState();
				if (externalStorageState.equals(android.os.Environment.MEDIA_MOUNTED)) {
					imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				} else {
					imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				}
				startActivityForResult(imageIntent, pickRequestCode);
			} else if (takePhotoType == 2) {
				// 拍照
				Intent cameraIntent = new Intent(this, CameraActivity.class);
				startActivityForResult(cameraIntent, cameraRequestCode);
			}
		} catch (Exception e) {
		}
	}

	static void sendDiyUpdate(CustomWallPaperActivity activity, String path) {
		Intent intent = new Intent();
		intent.setAction("com.sl2345.update_diy");
		intent.putExtra("diy_path", path);
		// DIYActivity's receiver matches this action and loads the path from the "diy_path" extra.
		activity.sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cropView is assigned in onCreate, so this relies on onCreate having reached that point.
		cropView.recycle();
		CommonTools.forceGc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		boolean isActivityResultSuccess = false;
		if (requestCode == cameraRequestCode) {
			// 拍照
			if (resultCode == RESULT_OK && data != null) {
				cropView.setVisibility(View.VISIBLE);
				showLoading();
				String path = data.getStringExtra("image_path");
				// An empty path fails without decoding, which leads to the toast and finish below.
				isActivityResultSuccess = !TextUtils.isEmpty(path) && resolveBitmapFromPath(path);
				hideLoading();
				if (!isActivityResultSuccess) {
					ToastHelper.showShort(R.string.crop_init_failed);
					finish();
				}
			} else {
				ToastHelper.showShort(R.string.crop_init_failed);
				finish();
			}
		} else if (requestCode == pickRequestCode) {
			// 图库
			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					// Asks MediaStore for the file path and the stored orientation, since the
					// gallery hands back only a content URI.
					final String[] CursorData = new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION };
					Cursor cursor = null;
					try {
						cursor = getContentResolver().query(uri, CursorData, null, null, null);
					} catch (Exception e) {
					}

					if (cursor != null) {
						showLoading();
						if (cursor.moveToFirst()) {
							int rotate = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
							String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

							if (!TextUtils.isEmpty(path)) {
								cropView.setVisibility(View.VISIBLE);
								isActivityResultSuccess = loadCapturedBitmap(rotate, path);
							}
						}

						cursor.close();
						hideLoading();

						// Only a loaded picture returns here. A failed query, an empty cursor or
						// an empty path falls through to the failure toast and finish below.
						if (isActivityResultSuccess) {
							return;
						}
					}
				}
			}

			ToastHelper.showShort(R.string.crop_init_failed);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean resolveBitmapFromPath(String path) {
		boolean adjusted = false;
		try {
			Bitmap bitmap = ImageTools.loadSampledBitmap(this, path);
			if (bitmap != null) {
				// Camera photos are turned upright using their EXIF rotation, while gallery picks
				// use the MediaStore orientation column.
				int rotate = ImageTools.readExifRotation(path);
				adjusted = setRotatedBitmap(bitmap, rotate);
			}
		} catch (OutOfMemoryError e) {
			if (AppConfig.DEBUG) DebugLog.error("CustomWallPaperActivity", "resolveBitmapFromCapture OutOfMemoryError :" + e.getMessage());
		}
		return adjusted;
	}

	private boolean loadCapturedBitmap(int rotate, String path) {
		boolean loaded = false;
		Bitmap bitmap = null;
		try {
			bitmap = ImageTools.loadSampledBitmap(this, path);
		} catch (OutOfMemoryError e) {
			if (AppConfig.DEBUG) DebugLog.error("CustomWallPaperActivity", "resolveBitmapFromCapture OutOfMemoryError :" + e.getMessage());
		}

		// An OutOfMemoryError while decoding leaves bitmap null, which setRotatedBitmap reports as
		// false.
		loaded = setRotatedBitmap(bitmap, rotate);
		return loaded;
	}

	private boolean setRotatedBitmap(Bitmap bitmap, int rotate) {
		boolean loaded = false;
		if (bitmap != null) {
			try {
				// If rotateBitmap returns null, nothing is shown and the method reports false.
				bitmap = ImageTools.rotateBitmap(bitmap, rotate);
				if (bitmap != null) {
					cropView.setBitmap(bitmap);
					loaded = true;
				}
			} catch (OutOfMemoryError e) {
				if (AppConfig.DEBUG) DebugLog.error("CustomWallPaperActivity", "resolveBitmapFromCapture OutOfMemoryError :" + e.getMessage());
			}
		}

		return loaded;
	}
}
