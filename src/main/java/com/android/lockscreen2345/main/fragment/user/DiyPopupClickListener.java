/*
 * Handles taps inside the custom-wallpaper popup: the camera and album buttons each open
 * CustomWallPaperActivity with a different take_photo_type, and every tap closes the popup.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.CustomWallPaperActivity;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class DiyPopupClickListener extends DebouncedClickListener {
	private final PopupWindow popupWindow;

	final MyWallpaperFragment fragment;

	DiyPopupClickListener(final MyWallpaperFragment myWallpaperFragment, final PopupWindow popupWindow) {
		super();
		this.fragment = myWallpaperFragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClicked(final View view) {
		Intent intent = null;
		// Camera sends 2 and album sends 1; any other view id leaves intent null so nothing is
		// started.
		switch (view.getId()) {
		case R.id.camera:
			intent = new Intent(fragment.getActivity(), CustomWallPaperActivity.class);
			intent.putExtra("take_photo_type", 2);
			break;
		case R.id.ablum:
			intent = new Intent(fragment.getActivity(), CustomWallPaperActivity.class);
			intent.putExtra("take_photo_type", 1);
			break;
		default:
			break;
		}
		if (intent != null) {
			fragment.startActivity(intent);
		}
		// Runs for every id, including ids that start nothing, so the popup does not stay open
		// after a tap.
		this.popupWindow.dismiss();
	}
}
