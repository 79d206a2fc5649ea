/*
 * Stores and reads app usage statistics in one SQLite database with four tables: ActivityVisitLog
 * for per-screen visit times grouped by session, ErrorRecord for error messages keyed by an MD5
 * column, ActionRecord for named actions, and Other for key/value records. Every method obtains
 * the database through the StatisticsDBOpenHelper singleton, or uses a caller-supplied database
 * when that one is still open. Many methods close the database before returning, so a database
 * passed in by a caller may be closed afterwards. The schema is built by the createTable
 * overloads, which the open helper's onCreate and onUpgrade callbacks reach through this class's
 * static onCreate and onUpgrade.
 */
package com.pelvivia.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvivia.log.model.ActionModel;
import com.pelvivia.log.model.ErrorModel;
import com.pelvivia.log.model.GroupStatisticsModel;
import com.pelvivia.util.L;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class ActivityVisitLogDbHelper {

	private static String tag = "ActivityVisitLogDbHelper";

	/**
	 * Inserts one visit row and returns its new row id, or -1 if SQLiteDatabase.insert fails, for
	 * example on a second row with the same actionId, which the schema marks UNIQUE.
	 */
	public static long insertStatisticsOnResume(Context context,
			ContentValues values) {
		long rowIndex = -1;
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		rowIndex = db.insert("ActivityVisitLog",
				null, values);
		db.close();
		return rowIndex;
	}

	/**
	 * Finds the visit row by its actionId column, compared as text with rowId, and returns the
	 * number of rows changed; since actionId is UNIQUE this is 0 or 1.
	 */
	public static int updateStatisticsOnPause(Context context,
			ContentValues values, long rowId) {
		int updateRowCount = -1;
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		updateRowCount = db.update(
				"ActivityVisitLog", values, "actionId == ?",
				new String[] { String.valueOf(rowId) });
		db.close();
		return updateRowCount;
	}

	/**
	 * Returns one summary per session, or null when the table has no rows.
	 */
	public static ArrayList<GroupStatisticsModel> getAllStatisticsModel(
            Context context) {
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		ArrayList<GroupStatisticsModel> statisticsModels = null;
		// sessionId and actionId are plain columns in a grouped query, so SQLite fills them from
		// one row of each session group; the four aggregate columns cover the whole group.
		Cursor cursor = db.rawQuery("select *  , SUM(pageTotalTime) AS "
				+ "sum_pagetotaltime" + " , SUM(" + "IS_LAUNCH_SENDED"
				+ ") AS " + "sum_is_launch_sended" + " , min(" + "onResumeTime"
				+ ") AS " + "MinOnResumeTime" + " , max(" + "onPauseTime"
				+ ") AS " + "MaxOnPauseTime" + " from "
				+ "ActivityVisitLog"
				+ " group by " + "sessionId", null);
		if (cursor != null && cursor.getCount() > 0) {
			statisticsModels = new ArrayList<GroupStatisticsModel>();
			int IS_LAUNCH_SENDED_INDEX = cursor.getColumnIndex("sum_is_launch_sended");
			int SESSION_ID_INDEX = cursor.getColumnIndex("sessionId");
			// A session with several rows yields only one of its actionIds here.
			int ACTION_ID_INDEX = cursor.getColumnIndex("actionId");
			int MIN_ON_RESUME_TIME_INDEX = cursor.getColumnIndex("MinOnResumeTime");
			int MAX_ON_PAUSE_TIME_INDEX = cursor.getColumnIndex("MaxOnPauseTime");
			while (cursor.moveToNext()) {
				GroupStatisticsModel groupStatisticsModel = new GroupStatisticsModel();
				groupStatisticsModel.sessionId = cursor.getString(SESSION_ID_INDEX);
				groupStatisticsModel.actionId = cursor.getString(ACTION_ID_INDEX);
				groupStatisticsModel.onResumeTime = cursor.getLong(MIN_ON_RESUME_TIME_INDEX);
				groupStatisticsModel.onPauseTime = cursor.getLong(MAX_ON_PAUSE_TIME_INDEX);
				groupStatisticsModel.minOnResumeTime = cursor.getLong(MIN_ON_RESUME_TIME_INDEX);
				groupStatisticsModel.maxOnPauseTime = cursor.getLong(MAX_ON_PAUSE_TIME_INDEX);
				// Session length runs from the earliest resume to the latest pause, e.g. resumes
				// at 1000 and 5000 and pauses at 3000 and 9000 give 9000 - 1000 = 8000.
				groupStatisticsModel.totalSessionTime = groupStatisticsModel.maxOnPauseTime
						- groupStatisticsModel.minOnResumeTime;
				// The flag is a sum over the session's rows, so a session of three rows all
				// flagged 1 reads as 3 and any non-zero value means at least one flagged row.
				groupStatisticsModel.isLaunchSended = cursor.getInt(IS_LAUNCH_SENDED_INDEX);
				statisticsModels.add(groupStatisticsModel);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return statisticsModels;
	}

	/**
	 * Returns the error rows still waiting to be sent; the list is empty, not null, when there are
	 * none.
	 */
	public static ArrayList<ErrorModel> getAllNoneSendErrorRecord(
			Context context) {
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		ArrayList<ErrorModel> errorModels = new ArrayList<ErrorModel>();
		// The value 1 marks a pending error, matching the mapping used by updateErrorIsSend.
		Cursor cursor = db
				.rawQuery("select * from " + "ErrorRecord" + " where "
						+ "isSended"
						+ " = ?",
						new String[] { "1" });
		if (cursor != null && cursor.getCount() > 0) {
			errorModels = new ArrayList<ErrorModel>();
			while (cursor.moveToNext()) {
				ErrorModel errorModel = new ErrorModel();
				errorModel.msg = cursor
						.getString(cursor
								.getColumnIndex("error_msg"));
				errorModel.msgMD5 = cursor
						.getString(cursor
								.getColumnIndex("error_msg_md5"));
				errorModel.date = cursor
						.getString(cursor
								.getColumnIndex("error_date"));
				errorModel.time = cursor
						.getString(cursor
								.getColumnIndex("error_time"));
				errorModels.add(errorModel);
				L.d("none send error" + errorModel.toString());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return errorModels;
	}

	/**
	 * Deletes every visit row from sessions other than currentSessionId and returns the count; it
	 * uses the given database when it is open and otherwise opens a writable one, and closes
	 * neither.
	 */
	public static int deleteOldStatistics(Context context,
			SQLiteDatabase database, String currentSessionId) {
		int updateRowCount = -1;
		// String.valueOf on a null session id gives the text "null", so only rows whose sessionId
		// is that text survive.
		if (database != null && database.isOpen()) {
			updateRowCount = database.delete(
					"ActivityVisitLog",
					"sessionId != ?", new String[] { String.valueOf(currentSessionId) });
		} else {
			StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
			database = dbOpenHelper.getWritableDatabase();
			updateRowCount = database.delete(
					"ActivityVisitLog",
					"sessionId != ?", new String[] { String.valueOf(currentSessionId) });
		}
		return updateRowCount;
	}

	/**
	 * Sets the launch flag on every row of the session, which getAllStatisticsModel later sums per
	 * session; the database is left open.
	 */
	public static int updateCurrentIsLaunchSended(Context context,
			SQLiteDatabase database, String sessionId, boolean isLaunchSended) {
		int updateRowCount = -1;
		ContentValues values = new ContentValues();
		// The flag is stored as 1 or 0.
		values.put("IS_LAUNCH_SENDED", isLaunchSended ? 1 : 0);
		if (database != null && database.isOpen()) {
			updateRowCount = database.update(
					"ActivityVisitLog", values,
					"sessionId == ?", new String[] { String.valueOf(sessionId) });
		} else {
			StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
			database = dbOpenHelper.getWritableDatabase();
			updateRowCount = database.update(
					"ActivityVisitLog", values,
					"sessionId == ?", new String[] { String.valueOf(sessionId) });
		}
		return updateRowCount;
	}

	/**
	 * Returns the latest resume or pause time across all visits; the caller's database is used as
	 * given and left open.
	 */
	public static long getLastUseTime(Context context, SQLiteDatabase db) {
		Cursor cursor = db.query(
				"ActivityVisitLog",
				new String[] { "max("
						+ "onResumeTime"
						+ ") as "
						+ "onResumeTime",
						"max("
								+ "onPauseTime"
								+ ") as "
								+ "onPauseTime" },
				null, null, null, null, null);

		long maxTime = 0l;
		// An aggregate query without GROUP BY always returns one row; on an empty table its values
		// are NULL, which getLong reads as 0, so the result is then 0.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				long maxOnResumeTime = cursor.getLong(0);
				long maxOnPauseTime = cursor.getLong(1);
				Log.i(tag, "maxOnResumeTime：" + maxOnResumeTime
						+ "--maxOnPauseTime:" + maxOnPauseTime);
				maxTime = Math.max(maxOnResumeTime, maxOnPauseTime);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return maxTime;
	}


	/**
	 * Reports whether an error with this MD5 is already stored; a closed database gives false
	 * without querying, and an open one is closed before returning.
	 */
	public static boolean queryErrorID(Context context, SQLiteDatabase db,
			String md5) {
		boolean queryId = false;
		String querymd5 = "";
		if (db.isOpen()) {
			Cursor cursor = db
					.rawQuery(
							"select * from  "
									+ "ErrorRecord"
									+ "  where  "
									+ "error_msg_md5"
									+ "  = ?", new String[] { md5 });
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					querymd5 = cursor
							.getString(cursor
									.getColumnIndex("error_msg_md5"));
				}
			}
			// A matching row whose MD5 column is null or empty still counts as not found.
			if (querymd5 != null && !querymd5.equals("")) {
				queryId = true;
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return queryId;
	}

	/**
	 * Always returns an ErrorModel; when no row matches, its fields keep the values ErrorModel was
	 * constructed with.
	 */
	public static ErrorModel getErrorMsg(Context context,
			String md5) {
		ErrorModel error = new ErrorModel();
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("select * from "
								+ "ErrorRecord"
								+ " where "
								+ "error_msg_md5"
								+ " =  ?"
								, new String[] { md5 });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				error.msg = cursor
						.getString(cursor
								.getColumnIndex("error_msg"));
				error.msgMD5 = cursor
						.getString(cursor
								.getColumnIndex("error_msg_md5"));
				error.date = cursor
						.getString(cursor
								.getColumnIndex("error_date"));
				error.time = cursor
						.getString(cursor
								.getColumnIndex("error_time"));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		L.d("error:" + error.msg + "\n" + error.msgMD5);
		db.close();
		return error;
	}

	/**
	 * Marks the errors with this MD5 as sent or pending and returns the number of rows changed,
	 * then closes the caller's database.
	 */
	public static int updateErrorIsSend(Context context,
			SQLiteDatabase db, String md5, boolean isSend) {
		ContentValues values = null;
		values = new ContentValues();
		// issended holds 0 once sent and 1 while still pending
		int number = isSend ? 0 : 1;
		values.put("issended",
				number);
		int k = 0;
		k = db.update("ErrorRecord", values,
				"error_msg_md5"
						+ " == ?", new String[] { md5 });
		db.close();
		return k;
	}

	/**
	 * Changes only rows that are currently pending: true marks all of them sent, while false
	 * writes 1 over 1 and so changes no value but still returns the count.
	 */
	public static int updateErrorIsSend(Context context,
			boolean isSend) {
		ContentValues values = null;
		values = new ContentValues();
		int k = 0;
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// issended holds 0 once sent and 1 while still pending
		int number = isSend ? 0 : 1;
		values.put("issended",
				number);
		k = db.update("ErrorRecord", values,
				"issended == 1 ", null);
		db.close();
		return k;
	}

	/**
	 * Inserts one error row into the given database, or into a newly opened writable one if that
	 * is closed, closes whichever was used and returns the row id or -1.
	 */
	public static long insertErrorInfoContext(
			Context context, ContentValues errorValues, SQLiteDatabase db) {
		long rowIndex = -1;
		if (db.isOpen()) {
			rowIndex = db.insert("ErrorRecord",
					null, errorValues);
		} else {
			StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
			db = dbOpenHelper.getWritableDatabase();
			rowIndex = db.insert("ErrorRecord",
					null, errorValues);
		}
		db.close();
		return rowIndex;
	}

	/**
	 * Inserts one action row with the same fallback and closing rules as insertErrorInfoContext.
	 */
	public static long insertAction(Context context,
			ContentValues values, SQLiteDatabase db) {
		long rowIndex = -1;
		if (db.isOpen()) {
			rowIndex = db.insert("ActionRecord",
					null, values);
		} else {
			StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
			db = dbOpenHelper.getWritableDatabase();
			rowIndex = db.insert("ActionRecord",
					null, values);
		}
		db.close();
		return rowIndex;
	}

	/**
	 * Returns all stored actions, with action_name read into actionID; the list is empty when the
	 * table has none, and the database is left open.
	 */
	public static ArrayList<ActionModel> getAllAction(Context context) {
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		ArrayList<ActionModel> actions = new ArrayList<ActionModel>();
		Cursor cursor = db.rawQuery("select * from "
				+ "ActionRecord", null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ActionModel act = new ActionModel();
				act.date = cursor
						.getString(cursor
								.getColumnIndex("action_date"));
				act.actionID = cursor
						.getString(cursor
								.getColumnIndex("action_name"));
				act.label = cursor
						.getString(cursor
								.getColumnIndex("action_label"));
				actions.add(act);
			}
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return actions;
		}
		cursor.close();
		return actions;
	}

	/**
	 * Builds one JSON array per other_key, each element pairing the key with one value and a date,
	 * and returns null when the table is empty.
	 */
	public static JSONObject getOtherRecord(Context context){
        JSONObject otherRecord = null;
        StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // GROUP_CONCAT joins each key's values with commas, and other_date comes from one row of
        // the group, so every element of a key gets that same date.
        String sql = "select other_date, other_key , GROUP_CONCAT (other_value) as v from Other group by other_key";
        Cursor cursor = db.rawQuery(sql,null);
        if(cursor != null && cursor.getCount() > 0) {
            otherRecord = new JSONObject();
            while (cursor.moveToNext()){
                JSONArray other = new JSONArray();
                String key = cursor.getString(cursor.getColumnIndex("other_key"));
                String temp_date = cursor.getString(cursor.getColumnIndex("other_date"));
                String value = cursor.getString(cursor.getColumnIndex("v"));
                if(!TextUtils.isEmpty(value)){
                   // Splitting undoes the concatenation, e.g. rows (k, a) and (k, b) give
                   // {"k":[{"k":"a","date":d},{"k":"b","date":d}]}; a value that itself contains a
                   // comma comes back as several entries.
                   String values[] =  value.split(",");
                   if(values != null) {
                       for(int i = 0; i < values.length; i++){
                           JSONObject temp = new JSONObject();
                           temp.put(key,values[i]);
                           temp.put("date",temp_date);
                           other.add(temp);
                       }
                   }
                    // Keys that are null or empty are left out of the result, as are keys whose
                    // concatenated value is empty.
                    if(!TextUtils.isEmpty(key)) {
                        otherRecord.put(key, other);
                    }
                }
            }
            cursor.close();
            return otherRecord;
        }else{
            if (cursor != null) {
                cursor.close();
            }
            return otherRecord;
        }
    }
	/**
	 * Deletes every action row and returns how many were removed; the database stays open.
	 */
	public static long delectAction(Context context){
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		return db.delete("ActionRecord",null,null);

	}

	/**
	 * Runs the given statement as is on the writable database; it returns nothing, and any SQL
	 * error is thrown to the caller.
	 */
	public static void excueSQL(Context context,String sql){
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL(sql);

	}

	/**
	 * Maps each sessionId to the sum of its pageTotalTime values; the map is null when the table
	 * is empty.
	 */
	public static HashMap<String,Long> getUsedTime(Context context){
		HashMap<String ,Long> hashMap = null;
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String sql = "select sessionId , SUM(pageTotalTime) AS "
                + "TotalTime" + " from "
                + "ActivityVisitLog"
                + " group by " + "sessionId";
		Cursor cursor = db.rawQuery(sql,null);
		if(null != cursor && cursor.getCount() > 0){
			hashMap = new HashMap<String, Long>();
			int SESSION_ID_INDEX = cursor.getColumnIndex("sessionId");
			int TOTAL_TIME_INDEX = cursor.getColumnIndex("TotalTime");
			while (cursor.moveToNext()) {
				String sessionId = cursor.getString(SESSION_ID_INDEX);
				long time = cursor.getLong(TOTAL_TIME_INDEX);
				// Sessions whose total is zero or negative are left out of the map.
				if(time > 0 ) {
                    hashMap.put(sessionId, time);
                }
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return hashMap;
	}

	/**
	 * Builds all four tables for a new database.
	 */
	public static void onCreate(SQLiteDatabase db) {
		createTable(db,"ActivityVisitLog");
		createTable(db,"ErrorRecord");
		createTable(db,"ActionRecord");
		createTable(db,"Other");
	}

	/**
	 * Creates only the error and action tables; the version-aware overload below is the one the
	 * open helper calls.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		createTable(db,"ErrorRecord");
		createTable(db,"ActionRecord");
	}

	/**
	 * Every statement uses CREATE TABLE IF NOT EXISTS, so creating Other first and again in a
	 * branch, or a table that already exists, has no further effect.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion){
		createTable(db,"Other");
		// Upgrading from version 1 adds the error and action tables as well as Other; from version
		// 2 only Other is added.
		if(oldVersion == 1){
			createTable(db,"ErrorRecord");
			createTable(db,"ActionRecord");
			createTable(db,"Other");
		}else if(oldVersion == 2){
			createTable(db,"Other");
		}
	}

	/**
	 * Builds the same ActivityVisitLog table as the named overload's first branch.
	 */
	private static void createTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ "ActivityVisitLog"
				+ "("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "sessionId text, "
				+ "actionId text NOT NULL UNIQUE, "
				+ "onResumeTime text, "
				+ "onPauseTime text, "
				+ "pageTotalTime"
				+ " text default 0, "
				+ "IS_LAUNCH_SENDED"
				+ " text default 0" + ")";
		db.execSQL(sql);
	}

	/**
	 * Creates the table matching tableName; null, empty or unknown names do nothing.
	 */
	private static void createTable(SQLiteDatabase db, String tableName) {
		if (tableName == null || tableName.equals("")) {
			return;
		}
		// actionId is NOT NULL and UNIQUE, so each visit row needs its own actionId, and times are
		// stored in text columns.
		if (tableName.equals("ActivityVisitLog")) {
			String sql = "CREATE TABLE IF NOT EXISTS "
					+ "ActivityVisitLog" + "("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "sessionId text, "
					+ "actionId text NOT NULL UNIQUE, "
					+ "onResumeTime text, "
					+ "onPauseTime text, "
					+ "pageTotalTime"
					+ " text default 0, "
					+ "IS_LAUNCH_SENDED"
					+ " text default 0" + ")";
			db.execSQL(sql);
		}else if (tableName.equals("ErrorRecord")) {
			String sql = "CREATE TABLE IF NOT EXISTS "
					+ tableName
					+ "("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "sessionId text, "
					+ "error_msg text, "
					+ "error_msg_md5 text, "
					+ "issended"
					+ " text, "
					+ "error_date"
					+ " text, "
					+ "error_time"
					+ " text" + ")";
			db.execSQL(sql);
		}else if(tableName.equals("ActionRecord")){
			String sql = "CREATE TABLE IF NOT EXISTS "
					+ tableName
					+ "("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "action_date"
					+ " text, "
					+ "action_name"
					+ " text,"
					+ "action_label"
					+ " text" + ")";
			db.execSQL(sql);
		}else if (tableName.equals("Other")){
			String sql  = "CREATE TABLE IF NOT EXISTS "
					+ tableName
					+ "("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "other_date"
					+ " text, "
					+ "other_key"
					+ " text, "
					+ "issended"
					+ " text,"
					+ "other_value"
					+ " text " + ")";
			db.execSQL(sql);
		}

	}


}
