/*
 * Static helpers built on the application context: screen size, dip conversion, device id, version
 * code, string lookup and bitmap decoding. Display metrics and screen dimensions are read once,
 * with a check, a lock and a second check, and are then reused for the rest of the process.
 */
package com.android.lockscreen2345.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.lockscreen2345.app.SLApplication;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils {
    private static DisplayMetrics displayMetrics = null;
    /**
     * -1 marks "not cached yet"; any value up to 0 triggers a read.
     */
    private static int screenHeight = -1;
    private static int screenWidth = -1;

    private static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            synchronized (AppUtils.class) {
                if (displayMetrics == null) {
                    displayMetrics = SLApplication.getInstance().getAppContext().getResources().getDisplayMetrics();
                }
            }
        }
        return displayMetrics;
    }

    private static void cacheScreenHeight() {
        // The test is repeated inside the lock so that a thread which waited on the lock does not
        // read again after another thread already stored the value.
        if (screenHeight <= 0) {
            synchronized (AppUtils.class) {
                if (screenHeight <= 0) {
                    screenHeight = getDisplayMetrics().heightPixels;
                }
            }
        }
    }

    private static void cacheScreenWidth() {
        if (screenWidth <= 0) {
            synchronized (AppUtils.class) {
                if (screenWidth <= 0) {
                    screenWidth = getDisplayMetrics().widthPixels;
                }
            }
        }
    }

    /**
     * The pair is read once and never refreshed, so max and min are taken to stay independent of
     * orientation. For example, 1080x1920 yields 1920 here and 1080 from getMinScreenSize.
     */
    public static int getMaxScreenSize() {
        cacheScreenHeight();
        cacheScreenWidth();
        return Math.max(screenWidth, screenHeight);
    }

    public static int getMinScreenSize() {
        cacheScreenWidth();
        cacheScreenHeight();
        return Math.min(screenWidth, screenHeight);
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel. At density
     * 1.5, 3 dip gives 4.5 + 0.5 = 5.0, so 5, and 10 dip gives 15.5, so 15.
     */
    public static int dipToPx(float dipValue) {
        return (int) ((getDisplayMetrics().density * dipValue) + 0.5f);
    }

    public static String getDeviceId() {
        // "phone" is the name of the telephony system service; getDeviceId needs the phone-state
        // permission.
        return ((TelephonyManager) SLApplication.getInstance().getAppContext().getSystemService("phone")).getDeviceId();
    }

    /**
     * Returns -1 when the package manager cannot find the app's own package name.
     */
    public static int getVersionCode() {
        int versionCode = -1;
        try {
            return SLApplication.getInstance().getAppContext().getPackageManager().getPackageInfo(SLApplication.getInstance().getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
    }

    /**
     * os are format arguments for the string. Returns null instead of throwing when resId does not
     * exist.
     */
    public static String getStringRes(int resId, Object... os) {
        try {
            return SLApplication.getInstance().getAppContext().getString(resId, os);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static Bitmap decodeResource(Context context, int resId) {
        Bitmap res = null;
        // A negative id skips decoding and returns null.
        if (0 <= resId) {
            res = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return res;
    }

    public static Bitmap decodeRawResource(int resId) {
        Bitmap res = null;
        InputStream is = null;
        if (0 <= resId) {
            // Both screen and target density are set to the device dpi. A null preferred config
            // lets the decoder choose the pixel format.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inDither = false;
            opt.inPreferredConfig = null;
            opt.inScreenDensity = getDisplayMetrics().densityDpi;
            opt.inTargetDensity = getDisplayMetrics().densityDpi;
            try {
                is = SLApplication.getInstance().getAppContext().getResources().openRawResource(resId);
                res = BitmapFactory.decodeStream(is, null, opt);
            } finally {
                // The stream is closed even when decoding throws; an IOException from close is
                // ignored, and the decoded bitmap is still returned.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return res;
    }
}
