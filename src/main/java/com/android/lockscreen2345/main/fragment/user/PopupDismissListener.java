/*
 * Restores the activity window to full opacity (alpha 1.0) whenever the wallpaper fragment's popup
 * closes.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MyWallpaperFragment fragment;

	PopupDismissListener(MyWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss() {
		fragment.setWindowAlpha(1.0F);
	}
}
