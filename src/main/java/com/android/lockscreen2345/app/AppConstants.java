/*
 * Holds app-wide paths, broadcast action names and a pixel size, each computed once when its class
 * is first loaded.
 */
package com.android.lockscreen2345.app;

import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ImageTools;

public final class AppConstants {
    /**
     * Reads SLApplication.getInstance(), so this class must not be loaded before
     * SLApplication.onCreate sets the instance. Example: package "p" gives the prefix "p.".
     */
    private static final String packagePrefix = SLApplication.getInstance().getAppContext().getPackageName() + ".";

    public static final String rootPath = ImageTools.getLockStylesDir();
    /**
     * The same folder SLApplication hands to CacheDirectoryManager.
     */
    public static final String downloadPath = rootPath + "Download/";
    public static final String lockerPath = rootPath + "Locker/";

    public static final class WallpaperActions {
        public static final String wallpaperChangedAction = new StringBuilder(packagePrefix).append("wallpaper.changed").toString();
    }

    public static final class LockTypeActions {
        public static final String lockTypeChangedAction = new StringBuilder(packagePrefix).append(".locktype.changed").toString();
        public static final String lockTypeSwitchAction = new StringBuilder(packagePrefix).append(".locktype.switch").toString();
    }

    public static final class LayoutDimens {
        public static final int threeDpPx = DeviceUtils.dipToPx(3.0F);
    }
}
