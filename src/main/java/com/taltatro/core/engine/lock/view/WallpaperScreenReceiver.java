/*
 * Tied to one LockScreenWallpaperView: on screen-on, or on the app's custom action for updating
 * the default wallpaper, it hands that view's wallpaper and thumbnail ImageViews to the
 * dispatcher's main listener, but only while the dispatcher is enabled. Any other action is
 * ignored.
 */
package com.taltatro.core.engine.lock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

final class WallpaperScreenReceiver extends BroadcastReceiver {
	
	final LockScreenWallpaperView wallpaperView;

	WallpaperScreenReceiver(final LockScreenWallpaperView wallpaperView){
		this.wallpaperView = wallpaperView;
	}
	
	@Override
	public final void onReceive(Context context, final Intent intent) {
		final String action = intent.getAction();
		if(Intent.ACTION_SCREEN_ON.equals(action)
				|| "com.taltatro.action.active_to_update_default_wallpaper".equals(action)){
			if(WallpaperUpdateDispatcher.getInstance().isEnabled()){
				// Only the main listener is notified here, not the listeners registered with
				// addListener.
				WallpaperUpdateDispatcher.getInstance().notifyMainListener(this.wallpaperView.wallpaperImage, this.wallpaperView.thumbImage);
			}
		}
	}
}
