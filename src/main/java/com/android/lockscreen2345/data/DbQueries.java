/*
 * Static read and write helpers over three stores: the wallpaper and AppLockList tables in the
 * shared app database reached through DatabaseHelper, a separate city.db in the app's files
 * directory opened and closed per call, and plugin rows read through LockerDataManager. Each query
 * maps cursor rows into model objects and closes its cursor in a finally block through
 * closeCursor. Most exceptions are swallowed into a default result such as null, an empty list, -1
 * or false. The current wallpaper is found by an id kept under the "screen_lock" preference.
 */
package com.android.lockscreen2345.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.WallpaperTable.WallpaperColumns;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.model.CityInfo;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.engine.lock.manager.LockerDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DbQueries {

    /**
     * Deletes each wallpaper's row and its local image file inside one transaction. Null or empty
     * input returns true. Otherwise it returns true only when the whole loop finished, and false
     * when no database could be opened or any step threw. On an exception every row deletion rolls
     * back, but files already deleted stay gone.
     */
    public static boolean deleteWallpapers(Wallpaper.WallpaperInfo... wallpapers) {
        boolean succeed = true;
        boolean need = wallpapers != null && wallpapers.length != 0;
        if (!need) {
            return succeed;
        }
        succeed = false;
        SQLiteDatabase db = DatabaseHelper.getReadableDatabaseOrNull();
        if (db != null) {
            db.beginTransaction();
            try {
                String thumbPath = null;
                for (Wallpaper.WallpaperInfo info : wallpapers) {
                    // The id is concatenated into the where clause, so pictureId alone picks the
                    // row. With no match nothing is deleted and the loop moves on.
                    db.delete("wallpaper", WallpaperColumns.wallpaperId + "=" + info.pictureId, null);
                    // Non-negative ids map the normal url to a downloaded file path through
                    // ImageTools, while negative ids carry a local file url.
                    if (info.pictureId >= 0) {
                        thumbPath = ImageTools.getLockKingPath(info.normalUrl);
                    } else {
                        // local wallpapers store a "file://" url, strip it to get the file path
                        thumbPath = info.normalUrl;
                        String prefix = "file:" + File.separator + File.separator;
                        if (!TextUtils.isEmpty(thumbPath) && thumbPath.startsWith(prefix)) {
                            thumbPath = thumbPath.substring(prefix.length(), thumbPath.length());
                        }
                    }
                    if (!TextUtils.isEmpty(thumbPath)) {
                        File thumbFile = new File(thumbPath);
                        if (thumbFile.exists()) {
                            thumbFile.delete();
                        }
                    }
                }
                // Success is marked only after every item, so endTransaction commits all the row
                // deletions or none.
                db.setTransactionSuccessful();
                succeed = true;
            } catch (Exception e) {
            } finally {
                db.endTransaction();
            }
        }
        return succeed;
    }

    /**
     * Returns a two-slot array: slot 0 holds the markLayer Integer and slot 1 the normal absolute
     * path String. It stays {-1, null} when no id is stored, no row matches, or the query fails.
     */
    public static Object[] getCurrentWallpaper() {
        Cursor cursor = null;
        final Object[] result = new Object[] { -1, null };
        // -1 is both the default and the "nothing chosen" marker checked just below.
        int wallpaperId = WeatherPrefs.getInt("screen_lock", -1);
        if (wallpaperId == -1) {
            return result;
        }
        try {
            cursor = DatabaseHelper.getInstance().queryRows("wallpaper",
                    new String[] { WallpaperColumns.markLayer, WallpaperColumns.wallpaperNormalAbsPath },
                    WallpaperColumns.wallpaperId + "=?", new String[] { String.valueOf(wallpaperId) }, null);
            if (cursor != null && cursor.moveToFirst()) {
                int markLayer = cursor.getInt(cursor.getColumnIndex(WallpaperColumns.markLayer));
                String path = cursor.getString(cursor.getColumnIndex(WallpaperColumns.wallpaperNormalAbsPath));
                result[0] = markLayer;
                result[1] = path;
            }
        } catch (Exception e) {
            // ignore
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Does the same lookup as getCurrentWallpaper but returns only the normal absolute path, or
     * null.
     */
    public static String getCurrentWallpaperPath() {
        String path = null;
        int wallpaperId = WeatherPrefs.getInt("screen_lock", -1);
        if (wallpaperId == -1) {
            return path;
        }
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance().queryRows("wallpaper",
                    new String[] { WallpaperColumns.wallpaperNormalAbsPath }, WallpaperColumns.wallpaperId + "=?",
                    new String[] { String.valueOf(wallpaperId) }, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(WallpaperColumns.wallpaperNormalAbsPath));
            }
        } catch (Exception e) {
            // ignore
        } finally {
            closeCursor(cursor);
        }
        return path;
    }

    /**
     * Returns false when the row is missing, the query gave no cursor, or an exception was caught.
     */
    public static boolean hasWallpaper(int wallpaperId) {
        boolean has = true;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance().queryRows("wallpaper", null, WallpaperColumns.wallpaperId + "=?",
                    new String[] { String.valueOf(wallpaperId) }, null);
            if (cursor == null || !cursor.moveToFirst()) {
                has = false;
            }
        } catch (Exception e) {
            has = false;
        } finally {
            closeCursor(cursor);
        }
        return has;
    }

    /**
     * Returns the first matching row as a WallpaperInfo, or null when none matches or the read
     * fails.
     */
    public static Wallpaper.WallpaperInfo getWallpaper(int wallpaperId) {
        Wallpaper.WallpaperInfo wallpaper = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance().queryRows("wallpaper", null, WallpaperColumns.wallpaperId + "=?",
                    new String[] { String.valueOf(wallpaperId) }, null);
            if (cursor != null && cursor.moveToFirst()) {
                wallpaper = readWallpaperInfo(cursor);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            closeCursor(cursor);
        }
        return wallpaper;
    }

    /**
     * Returns the number of rows changed, or -1 when the update fails either inside DatabaseHelper
     * or here.
     */
    public static int updateWallpaper(int wallpaperId, ContentValues values) {
        int updateRows = -1;
        try {
            updateRows = DatabaseHelper.getInstance().updateRows("wallpaper", values,
                    WallpaperColumns.wallpaperId + "=?", new String[] { String.valueOf(wallpaperId) });
        } catch (Exception e) {
            // ignore
        }
        return updateRows;
    }

    /**
     * Lists wallpapers newest first by _id. It returns null rather than an empty list when the
     * table is empty, the cursor is null or any row fails to read, so callers must null-check.
     */
    public static ArrayList<Wallpaper.WallpaperInfo> getAllWallpapers() {
        Cursor cursor = null;
        ArrayList<Wallpaper.WallpaperInfo> wallpaperList = null;
        try {
            cursor = DatabaseHelper.getInstance().queryRows("wallpaper", null, null, null, "_id desc");
            if (cursor == null) {
                return wallpaperList;
            }
            if (cursor.moveToFirst()) {
                wallpaperList = new ArrayList<Wallpaper.WallpaperInfo>();
                do {
                    Wallpaper.WallpaperInfo wallpaper = readWallpaperInfo(cursor);
                    wallpaperList.add(wallpaper);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            wallpaperList = null;
        } finally {
            closeCursor(cursor);
        }
        return wallpaperList;
    }

    /**
     * Reads the cursor's current row without moving it. getColumnIndex gives -1 for a column the
     * cursor lacks, so the cursor must carry every column named here, as the null-projection
     * queries do.
     */
    private static Wallpaper.WallpaperInfo readWallpaperInfo(Cursor cursor) {
        Wallpaper.WallpaperInfo wallpaper = new Wallpaper.WallpaperInfo();
        wallpaper.pictureId = cursor.getInt(cursor.getColumnIndex(WallpaperColumns.wallpaperId));
        wallpaper.imageUrl = cursor.getString(cursor.getColumnIndex(WallpaperColumns.imageUrl));
        wallpaper.normalUrl = cursor.getString(cursor.getColumnIndex(WallpaperColumns.normalUrl));
        wallpaper.thumbUrl = cursor.getString(cursor.getColumnIndex(WallpaperColumns.thumbUrl));
        wallpaper.markLayer = cursor.getInt(cursor.getColumnIndex(WallpaperColumns.markLayer));
        wallpaper.categoryId = cursor.getInt(cursor.getColumnIndex(WallpaperColumns.categoryId));

        wallpaper.wallpaperUrlAbsPath = cursor.getString(cursor.getColumnIndex(WallpaperColumns.wallpaperUrlAbsPath));
        wallpaper.wallpaperThumbAbsPath = cursor.getString(cursor.getColumnIndex(WallpaperColumns.wallpaperThumbAbsPath));
        wallpaper.wallpaperNormalAbsPath = cursor.getString(cursor.getColumnIndex(WallpaperColumns.wallpaperNormalAbsPath));
        return wallpaper;
    }

    /**
     * Opens or creates city.db on each call and closes it in finally. If the file or its cityList
     * table is missing, the query throws and an empty list is returned.
     */
    public static final ArrayList<String> getCityProvinces() {
        Cursor provincesCursor = null;
        SQLiteDatabase cityDb = null;
        ArrayList<String> provinces = new ArrayList<String>();
        File dbFile = new File(SLApplication.getInstance().getAppContext().getFilesDir() + File.separator + "city.db");
        try {
            cityDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            provincesCursor = cityDb.query("cityList", new String[] { "provinceName" }, null,
                    null, null, null, null);
            if (provincesCursor == null) {
                return provinces;
            }
            if (provincesCursor.moveToFirst()) {
                do {
                    String colValue = provincesCursor.getString(provincesCursor
                            .getColumnIndex("provinceName"));
                    // Many city rows share a province, so each province is kept once, in the order
                    // first seen.
                    if (!provinces.contains(colValue)) {
                        provinces.add(colValue);
                    }
                } while (provincesCursor.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            closeCursor(provincesCursor);
            if (cityDb != null) {
                cityDb.close();
            }
        }
        return provinces;
    }

    /**
     * A null province yields an empty list without touching the file.
     */
    public static final ArrayList<CityInfo> getCitiesByProvince(String province) {
        ArrayList<CityInfo> arr = new ArrayList<CityInfo>();
        if (province != null) {
            File dbFile = new File(SLApplication.getInstance().getAppContext().getFilesDir() + File.separator
                    + "city.db");
            // The database is opened outside the try, so a failure to open it reaches the caller
            // instead of giving an empty list.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            Cursor cursor = null;
            try {
                cursor = db.query("cityList", null, "provinceName=?",
                        new String[] { province }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String areaId = cursor.getString(cursor.getColumnIndex("areaId"));
                            String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                            String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
                            CityInfo ci = new CityInfo();
                            ci.areaId = areaId;
                            ci.cityName = cityName;
                            ci.provinceName = provinceName;
                            // If a column read throws, the catch keeps whatever CityInfo rows were
                            // already added.
                            ci.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                            ci.py = cursor.getString(cursor.getColumnIndex("py"));
                            arr.add(ci);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                // ignore
            } finally {
                closeCursor(cursor);
                db.close();
            }
        }
        return arr;
    }

    /**
     * Tolerates null and already-closed cursors so every finally block can call it
     * unconditionally.
     */
    private static void closeCursor(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns every AppLockList row as an AppInfo. When no database is available db is null, the
     * query throws, and the caught exception leaves the list empty.
     */
    public static List<AppInfo> getAppLockList() {
        List<AppInfo> appLockList = new ArrayList<AppInfo>();

        SQLiteDatabase db = DatabaseHelper.getReadableDatabaseOrNull();
        Cursor c = null;
        try {
            c = db.query("AppLockList", null, null, null, null, null, null);
            if (null != c && c.moveToFirst()) {
                do {
                    AppInfo info = readAppLockInfo(c);
                    appLockList.add(info);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
        return appLockList;
    }

    private static AppInfo readAppLockInfo(Cursor cursor) {
        AppInfo info = new AppInfo();
        info.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
        info.appName = cursor.getString(cursor.getColumnIndex("app_name"));

        // has_unlock is stored as an integer, and any nonzero value reads as unlocked.
        info.hasUnlock = cursor.getInt(cursor.getColumnIndex("has_unlock")) != 0;

        // Every row read from AppLockList yields locked = true regardless of has_unlock.
        info.locked = true;
        return info;
    }

    /**
     * Deletes the rows matching both package and app name. It returns true unless the delete hit
     * an exception, including when zero rows matched.
     */
    public static boolean isAppLocked(AppInfo appInfo) {
        final String whereClause = "package_name=? and app_name=?";
        final String[] whereArgs = new String[] { appInfo.packageName, appInfo.appName };
        int delRows = DatabaseHelper.getInstance().deleteRows("AppLockList", whereClause, whereArgs);
        return -1 != delRows;
    }

    /**
     * A non-empty package sets has_unlock to 1 on its rows. A null or empty package clears the
     * flag on every row instead.
     */
    public static void setAppUnlocked(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            ContentValues values = new ContentValues();
            values.put("has_unlock", 1);
            final String whereClause = "package_name=?";
            final String[] whereArgs = new String[] { packageName };
            DatabaseHelper.getInstance().updateRows("AppLockList", values, whereClause, whereArgs);
        } else {
            resetAppUnlocks();
        }
    }

    /**
     * Walks all rows with the query cursor still open and issues one update per package name,
     * setting has_unlock to 0. A null db throws on the query, and the catch prints it.
     */
    private static void resetAppUnlocks() {
        SQLiteDatabase db = DatabaseHelper.getReadableDatabaseOrNull();
        Cursor c = null;
        try {
            c = db.query("AppLockList", null, null, null, null, null, null);
            if (null != c && c.moveToFirst()) {
                do {
                    AppInfo info = readAppLockInfo(c);
                    ContentValues values = new ContentValues();
                    values.put("has_unlock", 0);
                    final String whereClause = "package_name=?";
                    final String[] whereArgs = new String[] { info.packageName };
                    DatabaseHelper.getInstance().updateRows("AppLockList", values, whereClause, whereArgs);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
    }

    /**
     * Scans for the first row with this package. It returns false only when that row has
     * has_unlock 0. It returns true when the package is absent, the flag is set, or the query
     * fails. A null packageName throws on the first row and is swallowed, also giving true.
     */
    public static boolean isAppUnlocked(String packageName) {
        SQLiteDatabase db = DatabaseHelper.getReadableDatabaseOrNull();
        Cursor c = null;
        boolean locked = true;
        try {
            c = db.query("AppLockList", null, null, null, null, null, null);
            if (null != c && c.moveToFirst()) {
                do {
                    AppInfo info = readAppLockInfo(c);
                    if (packageName.equals(info.packageName)) {
                        if (!info.hasUnlock) {
                            locked = false;
                        }
                        break;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            closeCursor(c);
        }
        return locked;
    }

    /**
     * Returns true when the plugin query for this modeId yields at least one row, and false for no
     * cursor, zero rows or an exception. The finally block closes the cursor on the early returns
     * too.
     */
    public static boolean hasPluginMode(int modeId) {
        Cursor cursor = null;
        try {
            cursor = LockerDataManager.getInstance().queryPlugins("table_plugin", "modeId=" + modeId);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // ignore
        } finally {
            closeCursor(cursor);
        }
        return false;
    }

    /**
     * Fills the given info from the first row matching its mode id and returns that same object.
     * It is unchanged when nothing matches. If reading fails partway, fields set before the
     * failure remain.
     */
    public static ScreenLock.ScreenLockInfo loadPluginInfo(ScreenLock.ScreenLockInfo info) {
        Cursor cursor = null;
        try {
            cursor = LockerDataManager.getInstance().queryPlugins("table_plugin", "modeId=" + info.getModeId());
            if (cursor != null && cursor.moveToFirst()) {
                info = readScreenLockInfo(cursor, info);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            closeCursor(cursor);
        }
        return info;
    }

    /**
     * Returns null, not an empty list, when there are no plugin rows or any row fails to read.
     */
    public static ArrayList<ScreenLock.ScreenLockInfo> getAllPluginModes() {
        Cursor cursor = null;
        ArrayList<ScreenLock.ScreenLockInfo> plugins = null;
        try {
            cursor = LockerDataManager.getInstance().queryPlugins("table_plugin", null);
            if (cursor != null && cursor.moveToFirst()) {
                plugins = new ArrayList<ScreenLock.ScreenLockInfo>();
                do {
                    ScreenLock.ScreenLockInfo plugin = new ScreenLock.ScreenLockInfo();
                    readScreenLockInfo(cursor, plugin);
                    plugins.add(plugin);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            plugins = null;
        } finally {
            closeCursor(cursor);
        }
        return plugins;
    }

    /**
     * Integer flags count as true only when exactly 1, so other nonzero values read as false.
     */
    private static ScreenLock.ScreenLockInfo readScreenLockInfo(Cursor cursor, ScreenLock.ScreenLockInfo info) {
        info.setCurrentLocker(cursor.getInt(cursor.getColumnIndex("currentLocker")) == 1);
        info.setModeId(cursor.getInt(cursor.getColumnIndex("modeId")));
        info.setModeZipPath(cursor.getString(cursor.getColumnIndex("modeZipPath")));
        info.setModeAppPath(cursor.getString(cursor.getColumnIndex("modeAppPath")));
        info.setModeLittlePicPath(cursor.getString(cursor.getColumnIndex("modeLittlePicPath")));
        info.setModeBigPicPath(cursor.getString(cursor.getColumnIndex("modeBigPicPath")));
        info.setPluginAppName(cursor.getString(cursor.getColumnIndex("pluginAppName")));
        info.setWallpaperPath(cursor.getString(cursor.getColumnIndex("wallpaperPath")));
        info.setWallpaperThumbPath(cursor.getString(cursor.getColumnIndex("wallpaperThumbPath")));
        info.setSecure(cursor.getInt(cursor.getColumnIndex("isSecure")) == 1);
        info.setLoadedCache(cursor.getInt(cursor.getColumnIndex("isLoadedCache")) == 1);
        info.setShowGuide(cursor.getInt(cursor.getColumnIndex("isShowGuide")) == 1);
        info.setFirstInit(cursor.getInt(cursor.getColumnIndex("isFirstInit")) == 1);
        info.setSecureCode(cursor.getString(cursor.getColumnIndex("secureCode")));
        info.setWallpaperId(cursor.getInt(cursor.getColumnIndex("wallpaperId")));
        info.setThumbUrl(cursor.getString(cursor.getColumnIndex("thumbUrl")));
        info.setPreviewUrl(cursor.getString(cursor.getColumnIndex("previewUrl")));
        info.setOriUrl(cursor.getString(cursor.getColumnIndex("oriUrl")));
        info.setAuthor(cursor.getString(cursor.getColumnIndex("author")));

        // the built-in locker (mode 0) takes its name, description and size from resources
        if (info.getModeId() == 0) {
            info.setModeName(SLApplication.getInstance().getAppContext().getString(R.string.default_locker_mode_name));
            info.setDesc(SLApplication.getInstance().getAppContext().getString(R.string.default_locker_desc));
            // The size resource must parse as an integer; otherwise NumberFormatException reaches
            // the caller's catch.
            info.setSize(Integer.parseInt(SLApplication.getInstance().getAppContext()
                    .getString(R.string.default_locker_size)));
        } else {
            info.setModeName(cursor.getString(cursor.getColumnIndex("modeName")));
            info.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            info.setSize(cursor.getInt(cursor.getColumnIndex("size")));
        }
        return info;
    }
}
