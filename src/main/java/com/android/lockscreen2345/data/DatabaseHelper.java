/*
 * Owns the single SQLite database file "db.db" at schema version 8. It hands table creation and
 * upgrades to a fixed list of table handlers. Its insert, delete, update and query wrappers turn
 * errors into a -1 or null result instead of throwing. Callers reach it through the lazily built
 * shared instance.
 */
package com.android.lockscreen2345.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lockscreen2345.app.SLApplication;

public class DatabaseHelper extends SQLiteOpenHelper{
    
    /**
     * onCreate and onUpgrade call these handlers in this array order.
     */
    private final TableHandler[] tables = new TableHandler[] {
            new WallpaperTable(),            
            new PluginTable(),
            new StatisticsTable()
    };

    static DatabaseHelper instance;

    /**
     * Double-checked locking builds the instance on first call from the application context, so
     * SLApplication must be set up before any database use.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(SLApplication.getInstance().getAppContext(), "db.db");
                }
            }
        }
        return instance;
    }
    
	/**
	 * Returns null instead of throwing when the helper's static setup or opening the database
	 * fails, so callers must check for null.
	 */
	public static SQLiteDatabase getReadableDatabaseOrNull(){        
        SQLiteDatabase db = null;
        try{
            db = getInstance().getReadableDatabase();
        }catch(ExceptionInInitializerError e){
        }catch(SQLException exp){            
        }
        return db;
    }
	
    private static final int DB_VERSION = 8;

    private DatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (TableHandler table : tables) {
            table. onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {
        for (TableHandler table : tables) {
            // Only the old version is handed on, and each table decides from it which upgrade
            // steps to run.
            table.onUpgrade(db, from);
        }
    }

    /**
     * Returns the new row id, or -1 when SQLite reports failure or an exception is caught and
     * printed.
     */
    public final long insertRow(String table, String nullColumnHack, ContentValues values) {
        long ret = -1;
        try {
            ret = getReadableDatabase().insert(table, nullColumnHack, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the number of deleted rows. Zero means nothing matched and -1 means an exception was
     * swallowed.
     */
    public final int deleteRows(String table, String whereClause, String[] whereArgs) {
        int ret = -1;
        try {
            ret = getReadableDatabase().delete(table, whereClause, whereArgs);
        } catch (Exception e) {
        }
        return ret;
    }

    public final int updateRows(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int ret = -1;
        try {
            ret = getReadableDatabase().update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Runs no grouping or having clause and returns null on any failure. The caller must close a
     * returned cursor.
     */
    public final Cursor queryRows(String table, String[] columns, String selection, String[] selectionArgs,
            String orderBy) {
        Cursor ret = null;
        try {
            ret = getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
        }
        return ret;
    }

}
