/*
 * Keeps the lock mode table in plugin.db at schema version 3 and maintains a built-in default mode
 * row with modeId 0. A fresh database gets the full table plus that row, marked as the current
 * locker. An upgrade from version 1 adds the missing columns, replaces built-in rows 0 to 5 with a
 * new default row and rewrites the remaining rows' picture paths as file URIs. An upgrade from
 * version 2 only adds columns, and getCurrentMode reads back the row flagged as current.
 */
package com.taltatro.core.engine.lock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.ResourceIds;

import java.io.File;

public final class PluginDatabaseHelper extends SQLiteOpenHelper {
    private Context context;
    /**
     * Both arrays stay null until loadModeStrings runs, and buildDefaultMode reads their first
     * entries, so each path that inserts a default row loads them first.
     */
    private String[] modeDescs = null;
    private String[] modeNames = null;

    public PluginDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares version 3 with the version stored in the database to choose
        // between onCreate and onUpgrade. Raising it needs a matching case in onUpgrade.
        super(context, "plugin.db", null, 3);
        this.context = context;
    }

    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS table_plugin (id INTEGER PRIMARY KEY autoincrement,currentLocker INTEGER , modeId INTEGER , modeZipPath TEXT, modeAppPath TEXT, modeLittlePicPath TEXT, modeBigPicPath TEXT, modeName TEXT, desc TEXT, pluginAppName TEXT, wallpaperPath TEXT, wallpaperThumbPath TEXT, isSecure INTEGER , secureCode TEXT, isShowGuide INTEGER , isFirstInit INTEGER, isLoadedCache INTEGER, wallpaperId INTEGER, thumbUrl TEXT, previewUrl TEXT, oriUrl TEXT, supportSDKVersion INTEGER , author TEXT, size INTEGER, requestConfig INTEGER)");
        loadModeStrings();
        try {
            database.beginTransaction();
            // currentType 1 marks the default mode as the current locker, since a new database has
            // no other mode to select.
            database.insert("table_plugin", null, buildDefaultMode(1, "DefaultLockerMode/DefaultLockerMode.apk", "asset:/DefaultLockerMode/wallpaper_big.jpg", "asset:/DefaultLockerMode/wallpaper_small.jpg", "DefaultLockerMode.apk"));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the stored version is switched on. A database at version 1 takes case 1 and returns
        // without reaching case 2, so case 1 adds requestConfig and the case-2 columns itself.
        switch (oldVersion) {
            case 1:
                loadModeStrings();
                addColumn(database, "requestConfig", "INTEGER");
                addNewColumns(database);
                // The columns are added before this read because fromCursor looks up
                // requestConfig, isFirstInit, author and size by name.
                LockModeInfo currentMode = getCurrentMode(database);
                // The current mode's row is about to be deleted when its id is 5 or less, so the
                // new default takes over as current. For example, current id 3 gives 1, current id
                // 8 gives 0, and no current row gives 1.
                int i = (currentMode == null || currentMode.getModeId() <= 5) ? 1 : 0;
                try {
                    database.beginTransaction();
                    // Removes built-in modes 0 to 5 so that only one default row remains,
                    // reinserted below with modeId 0.
                    database.delete("table_plugin", "modeId = 0", null);
                    database.delete("table_plugin", "modeId = 1", null);
                    database.delete("table_plugin", "modeId = 2", null);
                    database.delete("table_plugin", "modeId = 3", null);
                    database.delete("table_plugin", "modeId = 4", null);
                    database.delete("table_plugin", "modeId = 5", null);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                try {
                    database.beginTransaction();
                    database.insert("table_plugin", null, buildDefaultMode(i, "DefaultLockerMode/DefaultLockerMode.apk", "asset:/DefaultLockerMode/wallpaper_big.jpg", "asset:/DefaultLockerMode/wallpaper_small.jpg", "DefaultLockerMode.apk"));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                // Prefix the stored picture paths of the remaining modes with "file://"
                Cursor cursor = null;
                try {
                    database.beginTransaction();
                    cursor = database.query("table_plugin", null, null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int modeId = cursor.getInt(cursor.getColumnIndex("modeId"));
                            // The default row, with modeId 0, is skipped so its asset: paths stay
                            // as they are; every other row is updated by its modeId.
                            if (modeId > 0) {
                                String littlePicPath = cursor.getString(cursor.getColumnIndex("modeLittlePicPath"));
                                String bigPicPath = cursor.getString(cursor.getColumnIndex("modeBigPicPath"));
                                String wallpaperPath = cursor.getString(cursor.getColumnIndex("wallpaperPath"));
                                String wallpaperThumbPath = cursor.getString(cursor.getColumnIndex("wallpaperThumbPath"));
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("modeLittlePicPath", withFilePrefix(littlePicPath));
                                contentValues.put("modeBigPicPath", withFilePrefix(bigPicPath));
                                contentValues.put("wallpaperPath", withFilePrefix(wallpaperPath));
                                contentValues.put("wallpaperThumbPath", withFilePrefix(wallpaperThumbPath));
                                database.update("table_plugin", contentValues, "modeId = " + modeId, null);
                            }
                        } while (cursor.moveToNext());
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    database.endTransaction();
                }
                return;

            case 2:
                addNewColumns(database);
                return;
            default:
                return;
        }

    }

    private static void addNewColumns(SQLiteDatabase database) {
        addColumn(database, "isFirstInit", "INTEGER");
        addColumn(database, "author", "TEXT");
        addColumn(database, "size", "INTEGER");
    }

    private static void addColumn(SQLiteDatabase database, String column, String type) {
        // SQLite fails the statement if the column already exists, so each column is added on
        // exactly one upgrade path for a given stored version.
        database.execSQL("ALTER TABLE table_plugin ADD " + column + " " + type);
    }

    private static String withFilePrefix(String path) {
        String prefix = "file:" + File.separator + File.separator;
        if (path != null && !path.startsWith(prefix)) {
            return prefix + path;
        }
        return path;
    }


    /**
     * Builds the default mode row: modeId is always 0, and the name and description come from the
     * first entries of the loaded arrays. The caller picks the currentLocker value and the asset
     * paths, wallpapers are stored as NULL, and columns not set here get no value from this row.
     */
    private ContentValues buildDefaultMode(int currentType, String apkAssetPath, String bigAssetPath, String smallAssetPath, String pluginAppName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("currentLocker", Integer.valueOf(currentType));
        contentValues.put("modeId", Integer.valueOf(0));
        contentValues.put("modeName", this.modeNames[0]);
        contentValues.put("desc", this.modeDescs[0]);
        contentValues.put("isLoadedCache", Integer.valueOf(0));
        contentValues.put("modeAppPath", apkAssetPath);
        contentValues.put("modeBigPicPath", bigAssetPath);
        contentValues.put("modeLittlePicPath", smallAssetPath);
        contentValues.put("pluginAppName", pluginAppName);
        contentValues.put("wallpaperPath", (String) null);
        contentValues.put("wallpaperThumbPath", (String) null);
        return contentValues;
    }

    /**
     * Returns the last row with currentLocker = 1 when several match. It returns null when none
     * matches or when the query or row mapping throws; the exception is logged only when
     * AppConfig.DEBUG is set.
     */
    public static LockModeInfo getCurrentMode(SQLiteDatabase dba) {
        LockModeInfo lockModeInfo = null;
        try {
            Cursor cursor = dba.query("table_plugin", null, "currentLocker = 1", null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    lockModeInfo = LockModeInfo.fromCursor(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                DebugLog.error("LockModeDataBase", "getCurrentlockMode get exception:" + e.getMessage());
            }
        }
        return lockModeInfo;
    }


    private void loadModeStrings() {
        // Read from app resources each time this runs, so the default row takes the names and
        // descriptions in effect when the database is created or upgraded.
        this.modeNames = this.context.getResources().getStringArray(ResourceIds.ResourceStrings.modeNames);
        this.modeDescs = this.context.getResources().getStringArray(ResourceIds.ResourceStrings.modeDescs);
    }
}
