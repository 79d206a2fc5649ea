package com.android.lockscreen2345.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.lockscreen2345.activity.WebViewActivity;
import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.DatabaseHelper;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WallpaperTable.WallpaperColumns;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.view.LockPatternView;
import com.common.PendingDialog;
import com.um.share.helper.ShareHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Small app-wide helpers: starting screens, alarms, the saved app list, wallpapers and sharing.
 */
public final class CommonUtils {

    /**
     * Starts the screen; false when no activity on the device handles the intent.
     */
    public static boolean safeStartActivity(Intent intent, Context context) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openUri(Context context, String uri) {
        return !TextUtils.isEmpty(uri) && safeStartActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), context);
    }

    public static boolean openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return safeStartActivity(intent, context);
    }

    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        safeStartActivity(intent, context);
    }

    public static void hideStatusBar(Activity activity) {
        setFullScreen(activity, true);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setAlarm(PendingIntent pending, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) SLApplication.getInstance().getAppContext()
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pending);
    }

    /**
     * The guide alarm fires a day after the first-run checklist closes; LockScreenService then
     * calls GuideUtils.showGuide.
     */
    public static void scheduleGuideAlarm(Context context) {
        PendingIntent pending = PendingIntent.getBroadcast(context, 0,
                new Intent("com.taltatro.action.guide_alarm"), PendingIntent.FLAG_ONE_SHOT);
        setAlarm(pending, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    /**
     * Vibrates briefly when enable_unlock_vibrate_value is 1.
     */
    public static void vibrateOnUnlock(Context context) {
        if (WeatherPrefs.getInt("enable_unlock_vibrate_value", 0) == 1) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(100L);
            }
        }
    }

    /**
     * Each cell becomes row * 3 + column, written as in Arrays.toString, for example "[0, 4, 8]".
     */
    public static String encodePattern(List<LockPatternView.PatternCell> cells) {
        if (cells == null) {
            return "";
        }
        byte[] bytes = new byte[cells.size()];
        for (int i = 0; i < bytes.length; i++) {
            LockPatternView.PatternCell cell = cells.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return Arrays.toString(bytes);
    }

    /**
     * Stores the common apps of the app-lock list under "online_applist".
     */
    public static void saveAppList(List<AppInfo> apps) {
        JSONArray array = new JSONArray();
        try {
            for (AppInfo app : apps) {
                JSONObject object = new JSONObject();
                object.put("packageName", app.packageName);
                object.put("appName", app.appName);
                array.put(object);
            }
        } catch (JSONException e) {
            return;
        }
        WeatherPrefs.putString("online_applist", array.toString());
    }

    public static List<AppInfo> loadAppList() {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        String value = WeatherPrefs.getString("online_applist", null);
        if (TextUtils.isEmpty(value)) {
            return apps;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AppInfo app = new AppInfo();
                app.packageName = object.optString("packageName");
                app.appName = object.optString("appName");
                apps.add(app);
            }
        } catch (JSONException e) {
            // a damaged list reads as empty
        }
        return apps;
    }

    public static boolean isWeatherModeA() {
        // A city picked by hand sets mode "B"; otherwise the weather follows the location.
        return !"B".equals(WeatherPrefs.getString("weather_mode", "A"));
    }

    public static String formatCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String toFileUri(String path) {
        return path.startsWith("file://") ? path : "file://" + path;
    }

    public static boolean hasFourMbFree() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() > 4L * 1024 * 1024;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Copies an asset to the same name under getFilesDir().
     */
    public static boolean copyAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            return ImageTools.writeStreamToFile(in, new File(context.getFilesDir(), name).getAbsolutePath());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the downloaded wallpaper's row; the files are the ones ImageTools names for its URLs,
     * or the local files a lock theme brings (originalUrl, previewUrl).
     */
    public static boolean saveWallpaper(Wallpaper.WallpaperInfo info) {
        ContentValues values = new ContentValues();
        values.put(WallpaperColumns.wallpaperId, info.pictureId);
        values.put(WallpaperColumns.imageUrl, info.imageUrl);
        values.put(WallpaperColumns.normalUrl, info.normalUrl);
        values.put(WallpaperColumns.thumbUrl, info.thumbUrl);
        values.put(WallpaperColumns.markLayer, info.markLayer);
        values.put(WallpaperColumns.categoryId, info.categoryId);
        boolean local = !TextUtils.isEmpty(info.originalUrl);
        values.put(WallpaperColumns.wallpaperUrlAbsPath,
                toFileUri(local ? info.originalUrl : ImageTools.getImagePath(info.imageUrl)));
        values.put(WallpaperColumns.wallpaperThumbAbsPath,
                toFileUri(local ? info.previewUrl : ImageTools.getImagePath(info.thumbUrl)));
        values.put(WallpaperColumns.wallpaperNormalAbsPath,
                toFileUri(local ? info.originalUrl : ImageTools.getLockKingPath(info.normalUrl)));
        if (DbQueries.hasWallpaper(info.pictureId)) {
            return DbQueries.updateWallpaper(info.pictureId, values) > 0;
        }
        return DatabaseHelper.getInstance().insertRow("wallpaper", null, values) != -1;
    }

    /**
     * Saves a cropped picture as a custom wallpaper (negative id) and makes it the lock screen's.
     */
    public static boolean saveWallpaperBitmap(Bitmap bitmap) {
        String path = ImageTools.saveBitmap(bitmap, ImageTools.getLockKingPath(ImageTools.buildTempUrl()));
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Wallpaper.WallpaperInfo info = new Wallpaper.WallpaperInfo();
        info.pictureId = WeatherPrefs.nextCustomId();
        info.imageUrl = info.normalUrl = info.thumbUrl = toFileUri(path);
        info.originalUrl = info.previewUrl = path;
        if (!saveWallpaper(info)) {
            return false;
        }
        WeatherPrefs.putInt("screen_lock", info.pictureId);
        Context context = SLApplication.getInstance().getAppContext();
        context.sendBroadcast(new Intent(AppConstants.WallpaperActions.wallpaperChangedAction));
        return true;
    }

    /**
     * Sets the picture as the phone's own wallpaper.
     */
    public static boolean setWallpaperFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager.getInstance(SLApplication.getInstance().getAppContext()).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shares the picture file through the share SDK.
     */
    public static void shareImage(Activity activity, int pictureId, String imagePath) {
        new ShareHelper().shareImage(activity, imagePath);
    }

    public static void shareImage(Activity activity, int pictureId, String imagePath, PendingDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        shareImage(activity, pictureId, imagePath);
    }
}
