/*
 * Stores per-page visit records in the ActivityVisitLog table and reads them back as per-session
 * totals. A row is inserted when a page resumes and is updated by its actionId when the page
 * pauses. Later reads group the rows by sessionId to get each session's span, its summed page time
 * and whether a launch report was sent for it. The insert, update, delete and grouped-read methods
 * close the database they used, even one passed in by the caller, so the shared helper reopens it
 * on the next call. Both grouped reads return null, not an empty collection, when the table has no
 * rows.
 */
package com.alneria.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alneria.log.model.GroupStatisticsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityVisitLogDbHelper {
    private static String tag = "ActivityVisitLogDbHelper";

    /**
     * Returns the new row id, or -1 if the insert failed, for example when actionId is missing or
     * already present, since that column is NOT NULL UNIQUE.
     */
    public static long insertStatisticsOnResume(Context context, ContentValues cv) {
        StatisticsDBOpenHelper dbHelper = StatisticsDBOpenHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert("ActivityVisitLog", null, cv);
        db.close();
        return rowId;
    }

    /**
     * actionId is unique, so the returned count is 0 or 1; it is 0 when no row carries that
     * actionId.
     */
    public static int updateStatisticsOnPause(Context context, ContentValues cv, long actionId) {
        StatisticsDBOpenHelper dbHelper = StatisticsDBOpenHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update("ActivityVisitLog", cv, "actionId == ?", new String[]{String.valueOf(actionId)});
        db.close();
        return count;
    }

    public static ArrayList<GroupStatisticsModel> getAllStatisticsModel(Context context) {
        ArrayList<GroupStatisticsModel> groupStatisticsModelList = null;
        StatisticsDBOpenHelper dbHelper = StatisticsDBOpenHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //按sessionId分组，min(onResumeTime)与max(onPauseTime)之差即为该session的总使用时长
        String sql = "select *  , SUM(pageTotalTime) AS sum_pagetotaltime , SUM(IS_LAUNCH_SENDED) AS sum_is_launch_sended , min(onResumeTime) AS MinOnResumeTime , max(onPauseTime) AS MaxOnPauseTime from ActivityVisitLog group by sessionId";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            groupStatisticsModelList = new ArrayList<>();
            int isLaunchSendedColumnIndex = cursor.getColumnIndex("sum_is_launch_sended");
            int sessionIdColumnIndex = cursor.getColumnIndex("sessionId");
            // With select * inside group by, non-aggregate columns such as actionId come from one
            // row of the session's group, not from a fixed one.
            int actionIdColumnIndex = cursor.getColumnIndex("actionId");
            int isLaunchSendedColumnIndex2 = cursor.getColumnIndex("MinOnResumeTime");
            int isLaunchSendedColumnIndex3 = cursor.getColumnIndex("MaxOnPauseTime");
            while (cursor.moveToNext()) {
                GroupStatisticsModel statisticsModel = new GroupStatisticsModel();
                statisticsModel.sessionId = cursor.getString(sessionIdColumnIndex);
                statisticsModel.actionId = cursor.getString(actionIdColumnIndex);
                statisticsModel.onResumeTime = cursor.getLong(isLaunchSendedColumnIndex2);
                statisticsModel.onPauseTime = cursor.getLong(isLaunchSendedColumnIndex3);

                statisticsModel.minOnResumeTime = cursor.getLong(isLaunchSendedColumnIndex2);
                statisticsModel.maxOnPauseTime = cursor.getLong(isLaunchSendedColumnIndex3);
                // Example: rows resumed at 1000 and paused at 4000, then resumed at 5000 and
                // paused at 9000, give 9000 - 1000 = 8000, which also counts the gap between
                // pages. The time columns hold text that getLong converts.
                statisticsModel.totalSessionTime = statisticsModel.maxOnPauseTime - statisticsModel.minOnResumeTime;
                // The summed flag is above 0 when at least one row of the session was marked as
                // sent.
                statisticsModel.isLaunchSended = cursor.getInt(isLaunchSendedColumnIndex);
                groupStatisticsModelList.add(statisticsModel);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return groupStatisticsModelList;
    }

    //delete data of all sessions other than the given one
    public static int deleteOldStatistics(Context context, SQLiteDatabase db, String appSessionId) {
        int count;
        // A null or closed connection is replaced with one from the shared helper; either way, the
        // connection is closed before returning.
        if (db == null || !db.isOpen()) {
            StatisticsDBOpenHelper dbHelper = StatisticsDBOpenHelper.getInstance(context);
            db = dbHelper.getWritableDatabase();
        }
        // In SQL, rows with a NULL sessionId don't match != and are kept.
        String whereClause = "sessionId != ?";
        count = db.delete("ActivityVisitLog", whereClause, new String[]{String.valueOf(appSessionId)});
        db.close();
        return count;
    }

    //update IsLaunchSended
    public static int updateCurrentIsLaunchSended(Context context, SQLiteDatabase db, String appSessionId, boolean isSendedOrNot) {
        int count;
        ContentValues cv = new ContentValues();
        cv.put("IS_LAUNCH_SENDED", isSendedOrNot ? 1 : 0);
        if (db == null || !db.isOpen()) {
            StatisticsDBOpenHelper dbHelper = StatisticsDBOpenHelper.getInstance(context);
            db = dbHelper.getWritableDatabase();
        }
        String whereClause = "sessionId == ?";
        // Marks every row of the session with 1 or 0 and leaves other sessions as they are.
        count = db.update("ActivityVisitLog", cv, whereClause, new String[]{String.valueOf(appSessionId)});
        db.close();
        return count;
    }

    /**
     * @param context
     * @return 里面存放的都是有效数据
     */

    public static HashMap<String, Long> getUsedTime(Context context) {
        HashMap<String, Long> persionNameList = null;
        StatisticsDBOpenHelper dbHelper = StatisticsDBOpenHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "select sessionId , SUM(pageTotalTime) AS TotalTime from ActivityVisitLog group by sessionId";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            persionNameList = new HashMap<>();
            int sessionIdColumnIndex = cursor.getColumnIndex("sessionId");
            int totaltimeColumnIndex = cursor.getColumnIndex("TotalTime");
            while (cursor.moveToNext()) {
                String occupationUsername = cursor.getString(sessionIdColumnIndex);
                long alreadyUseTime = cursor.getLong(totaltimeColumnIndex);
                // Sessions whose summed page time is 0 or less are only logged and left out, so
                // the map can be empty but non-null.
                if (alreadyUseTime > 0) {
                    persionNameList.put(occupationUsername, alreadyUseTime);
                    Log.i(tag, "有效数据，一次使用时长--getUsedTime:" + "sessionId=" + occupationUsername + ";TotalTime=" + alreadyUseTime);
                } else {
                    Log.i(tag, "" + alreadyUseTime);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return persionNameList;
    }

    /**
     * 获取上次使用的时间
     */
    public static long getLastUseTime(Context context, SQLiteDatabase db) {
        //取onResume和onPause时间中较大的一个
        long currentSessionTime = 0;
        // An aggregate query without grouping yields one row even on an empty table, and its NULL
        // maxima read as 0, so the result is then 0. Example: latest resume 5000 and latest pause
        // 4000, with a page not yet paused, give 5000. The caller's connection stays open.
        Cursor cursor = db.query("ActivityVisitLog", new String[]{"max(onResumeTime) as onResumeTime", "max(onPauseTime) as onPauseTime"}, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                long maxOnResumeTime = cursor.getLong(0);
                long maxOnPauseTime = cursor.getLong(1);
                Log.i(tag, "maxOnResumeTime：" + maxOnResumeTime + "--maxOnPauseTime:" + maxOnPauseTime);
                currentSessionTime = Math.max(maxOnResumeTime, maxOnPauseTime);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return currentSessionTime;
    }

    /**
     * Called by the open helper when the database file is first created.
     */
    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private static void createTable(SQLiteDatabase db) {
        // Times are stored as text; page time and the sent flag default to 0.
        String sql = "CREATE TABLE IF NOT EXISTS ActivityVisitLog(_id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId text, actionId text NOT NULL UNIQUE, onResumeTime text, onPauseTime text, pageTotalTime text default 0, IS_LAUNCH_SENDED text default 0)";
        db.execSQL(sql);
    }

}
