/*
 * Applies the wallpaper bound to a tapped view as the lock screen wallpaper by storing its
 * pictureId under the screen_lock preference, then reloads the fragment's grid.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class WallpaperApplyClickListener extends DebouncedClickListener {
	final MyWallpaperFragment fragment;

    WallpaperApplyClickListener(final MyWallpaperFragment myWallpaperFragment) {
		this.fragment = myWallpaperFragment;
	}

	@Override
	public final void onClicked(final View view) {
		final Object tag = view.getTag();
		// Views whose tag is not a WallpaperInfo are ignored.
		if ((tag != null) && (tag instanceof WallpaperInfo)) {
			final WallpaperInfo curWallpaper = (WallpaperInfo) tag;
			// When nothing is stored, -1 is compared. With 12 stored, a pictureId of 12 shows only
			// the already-used toast, while a pictureId of 7 stores 7 and refreshes.
			if (curWallpaper.pictureId == WeatherPrefs.getInt("screen_lock", -1)) {
				ToastHelper.showShort(R.string.detail_applyed_used);
				return;
			}
			ToastHelper.showShort(R.string.detail_applying_success);
			WeatherPrefs.putInt("screen_lock", curWallpaper.pictureId);
			this.fragment.refreshData();
		}
	}
}
