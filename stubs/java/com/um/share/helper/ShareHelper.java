/*
 * Stand-in for the share SDK's ShareHelper (an outside service that can't be had here): instead
 * of the SDK's own share panel it hands the picture file to the system's share intent.
 */
package com.um.share.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareHelper {

	public ShareHelper() {
	}

	/**
	 * Opens the system's chooser for sending the picture at imagePath.
	 */
	public void shareImage(Activity activity, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
