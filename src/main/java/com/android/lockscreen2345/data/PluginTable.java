package com.android.lockscreen2345.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app-lock list: one row per locked app, has_unlock set once it was unlocked since the last
 * screen off.
 */
public final class PluginTable implements TableHandler {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS AppLockList("
                + "_id INTEGER PRIMARY KEY autoincrement,"
                + "package_name TEXT,"
                + "app_name TEXT,"
                + "has_unlock INTEGER" + ")");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        onCreate(db);
    }
}
