/*
 * Chooses a wallpaper file by screen type, hands it to the lock-screen helper to replace the
 * wallpaper, and saves the returned success flag.
 */
package com.android.lockscreen2345.app;

import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.lockscreen.helper.LockScreenHelper;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ImageTools;

final class WallpaperCopyTask implements Runnable {
	
	WallpaperCopyTask(SLApplication application, int screenType) {
		this.screenType = screenType;
		this.application = application;
	}
	
	@Override
	public final void run() {
		String filePath = null;
		// Type 240 uses the built-in wallpaper and types below 240 use the saved or default one;
		// above 240 neither branch runs and filePath stays null.
		if (screenType == 240) {
			filePath = AppSettings.getBuiltinWallpaper();
		}
		else if (screenType < 240) {
			// A stored id of -1 means no wallpaper was saved, so the default info is used.
			int currentWallpaperId = AppPrefs.getInt("screen_lock", -1);
			Wallpaper.WallpaperInfo info = currentWallpaperId == -1 ? Wallpaper.getDefaultInfo() : AppSettings.getWallpaperInfo(currentWallpaperId);
			filePath = ImageTools.getImageFilePath(info.url);
		}
		boolean result =  LockScreenHelper.replaceWallpaper(application.context, filePath);
		// The result of replaceWallpaper on that path is stored under this key.
		AppPrefs.putBoolean("copy_wallpaper_to_memory", result);
	}
	
	private final int screenType;
	final SLApplication application;
}
