/*
 * Static helpers for the lock screen background: they replace the stored wallpaper, register the
 * secondary image loader and decode the bundled default wallpaper from assets.
 */
package com.android.lockscreen2345.lockscreen.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.lockscreen2345.util.FileUtils2;
import com.android.lockscreen2345.lockscreen.support.LockListenerRegistry;

import java.io.IOException;
import java.io.InputStream;

public final class LockScreenHelper {
	
	public static boolean replaceWallpaper(Context context,String path){
		// Deletion runs before the save whatever the save's outcome, and the returned value
		// reflects only saveWallpaper.
		FileUtils2.deleteWallpaper(context);
		return FileUtils2.saveWallpaper(context, path);
	}
	
	public static void setBackgroundLoader(Context context) {
        LockListenerRegistry.registerSecondaryImageLoader(context);
    }

    public static Drawable loadDefaultWallpaper(Context context) {
        AssetManager am = context.getResources().getAssets();
        Drawable d = null;
        InputStream is = null;
        try {
            is = am.open("my_default.jpg",AssetManager.ACCESS_BUFFER);
            d = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return d;
    }
}
