package stubhost;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's wallpaper service, on the test side and named in
 * robolectric.properties (shadows=) so that the start and the tests use it. Robolectric 4.18.1's
 * own WallpaperManager shadow names an API 36 class that android-all 35 lacks; this one takes its
 * place and keeps its own copy of the bitmap that is set, as the phone's wallpaper does.
 */
@Implements(WallpaperManager.class)
public class PhoneWallpaper {
    private static Bitmap wallpaper;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap.copy(bitmap.getConfig(), false);
    }

    /** The phone's wallpaper now: the bitmap set last, or null. */
    public static Bitmap getWallpaper() {
        return wallpaper;
    }
}
