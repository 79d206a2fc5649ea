/*
 * Stand-in for the barcode scanner's capture screen (a camera program, which this machine
 * can't run): instead of camera frames it takes a picture chosen through the system's picker,
 * decodes the QR code in it with zxing's core decoder, and hands the text to the result screen
 * (QRResultActivity, extra "scan_result"), as the scanner does.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.android.lockscreen2345.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.client.android.result.QRResultActivity;

import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {

	private static final int REQUEST_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		try {
			startActivityForResult(pick, REQUEST_PICTURE);
		} catch (ActivityNotFoundException e) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String text = decode(data.getData());
			if (text != null) {
				Intent result = new Intent(this, QRResultActivity.class);
				result.putExtra(QRResultActivity.SCAN_RESULT, text);
				startActivity(result);
			} else {
				Toast.makeText(this, R.string.qr_not_found, Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}

	/**
	 * The text of the QR code in the picture, or null when it can't be read or holds none.
	 */
	private String decode(Uri picture) {
		Bitmap bitmap;
		try {
			InputStream in = getContentResolver().openInputStream(picture);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException | SecurityException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return new QRCodeReader().decode(image).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
