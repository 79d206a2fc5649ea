package com.android.lockscreen2345.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of db.db: DatabaseHelper creates and upgrades each listed handler's table.
 */
public interface TableHandler {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion);
}
