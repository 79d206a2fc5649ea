/*
 * Keeps one lazily created SQLiteOpenHelper for statistics_log.db and hands table creation to
 * ActivityVisitLogDbHelper.
 */
package com.alneria.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticsDBOpenHelper extends SQLiteOpenHelper {
    private static StatisticsDBOpenHelper instance;
    public static final String DB_NAME = "statistics_log.db";
    public static final int DB_VERSION = 1;
    private String tag = "StatisticsDBOpenHelper";
    private Context context;
    private static SQLiteDatabase db;

    private StatisticsDBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; later calls ignore
     * their context and reuse the one given first.
     */
    public static synchronized StatisticsDBOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsDBOpenHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ActivityVisitLogDbHelper.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
