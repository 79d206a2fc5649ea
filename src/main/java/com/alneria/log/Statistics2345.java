/*
 * Records activity visit spans in a local database on background threads and groups them into
 * sessions. onResume stores the resume time in the in-memory map and in the default
 * SharedPreferences. It starts a new session id when none exists or that activity's last-used
 * stamp is over 30 seconds old, then inserts a row; on a new session it calls
 * LogDataService.sendLogInfo and may start a SendStartLogInfoThread. onPause looks up the resume
 * time under the same activity name, updates the row with the pause time, drops the map entry and
 * refreshes the stamp. Without a matching earlier onResume, onPause does nothing.
 */
package com.alneria.log;

import android.content.ContentValues;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alneria.log.db.ActivityVisitLogDbHelper;

import java.util.HashMap;

public class Statistics2345 {
	private final static String tag = "Statistics2345";

	private static final String PARAM_KEY_LAST_USED = "PARAM_KEY_LAST_USED";
	/**
	 * Shared by every resume thread and replaced under the class lock; empty means no session has
	 * started yet.
	 */
	public static String currentSessionId = "";
	/**
	 * Maps activity name to its resume time in milliseconds; access is guarded by locking the map
	 * itself.
	 */
	static HashMap<String, Long> activityMap = new HashMap<String, Long>();
	/**
	 * At most one start-log thread is tracked; an existing one is stopped before it is replaced or
	 * a new session begins.
	 */
	static SendStartLogInfoThread sendStartLogInfo;

	public static void onResume(final Context context, final String activityName) {
		new Thread() {
			public void run() {
				try {
					long time = System.currentTimeMillis();
					String mActivityName = null;
					if (TextUtils.isEmpty(activityName)) {
						// When the caller passes its own activity as context, the fallback key is
						// that activity's class name.
						mActivityName = context.getClass().getName();
					} else {
						mActivityName = activityName;
					}
					if (activityMap == null) {
						activityMap = new HashMap<String, Long>();
					}
					synchronized (activityMap) {
						activityMap.put(mActivityName, time);
					}
					// Read before saveLastUsed below overwrites it; e.g. a stamp 40000 ms old
					// gives 40000 > 30000, so a new session starts. A missing stamp reads as 0,
					// which also expires.
					long lastUsedTime = getLastUsed(context, mActivityName);
					boolean isExpire = false;
					// a new session starts when none exists or after 30 seconds of inactivity
					synchronized (Statistics2345.class) {
					if (TextUtils.isEmpty(currentSessionId) || time - lastUsedTime > 30 * 1000) {
						isExpire = true;
						currentSessionId = LogUtil.getSessionId(context);
						if (sendStartLogInfo != null) {
							sendStartLogInfo.stopThread();
						}
					}
					}
					ContentValues values = new ContentValues();
					values.put("sessionId", currentSessionId);
					// actionId equals the resume time, the same value onPause later passes as
					// startTime to updateStatisticsOnPause.
					values.put("actionId", time);
					values.put("onResumeTime", time);
					ActivityVisitLogDbHelper.insertStatisticsOnResume(context, values);
					saveLastUsed(context, time, mActivityName);
					if (isExpire) {
						LogDataService.sendLogInfo(context, null);
					}
					synchronized (Statistics2345.class) {
					// Skipped once the start-activate flag is 1; response code 0 builds the thread
					// with 10, code 1 with 30, and any other code starts nothing.
					if (isExpire && StatisticsInfoService.getStartActivate(context) != 1) {
						int respcode = StatisticsInfoService.getStartRespCode(context);
						if (respcode == 0) {
							if (sendStartLogInfo != null) {
								sendStartLogInfo.stopThread();
							}
							sendStartLogInfo = new SendStartLogInfoThread(context, 10);
							sendStartLogInfo.start();
						} else if (respcode == 1) {
							if (sendStartLogInfo != null) {
								sendStartLogInfo.stopThread();
							}
							sendStartLogInfo = new SendStartLogInfoThread(context, 30);
							sendStartLogInfo.start();
						}
					}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public static void onPause(final Context context, final String activityName) {
		new Thread() {
			public void run() {
				try {
					String mActivityName = null;
					if (TextUtils.isEmpty(activityName)) {
						mActivityName = context.getClass().getName();
					} else {
						mActivityName = activityName;
					}
					ContentValues values = new ContentValues();
					if (activityMap != null) {
					synchronized (activityMap) {
					if (activityMap.containsKey(mActivityName)) {
						Long startTime = activityMap.get(mActivityName);
						if (startTime != null) {
							long time = System.currentTimeMillis();
							values.put("onPauseTime", time);
							ActivityVisitLogDbHelper.updateStatisticsOnPause(context, values, startTime);
							synchronized (activityMap) {
								// Removing the entry makes a second onPause without a new onResume
								// a no-op.
								activityMap.remove(mActivityName);
							}
							saveLastUsed(context, time, mActivityName);
						}
					}
					}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/** 保留最后访问时间 */
	static void saveLastUsed(Context context, long time, String activityName) {
		// commit writes synchronously, which is acceptable here because callers run on worker
		// threads.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(activityName, time)
				.commit();
	}

	static long getLastUsed(Context context, String activityName) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(activityName, 0);
	}
}
