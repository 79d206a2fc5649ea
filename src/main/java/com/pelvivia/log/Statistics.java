package com.pelvivia.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.pelvivia.log.db.ActivityVisitLogDbHelper;
import com.pelvivia.log.db.StatisticsDBOpenHelper;
import com.pelvivia.util.DateFormatUtils;
import com.pelvivia.util.GetMD5;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own statistics: visits (resume/pause of each screen, grouped into sessions that end
 * after 30 seconds away), events and crashes are recorded in statistic.db, and LogDataService
 * uploads them when a new session starts. All work on statistic.db runs one job at a time on one
 * background thread, since the db helper closes the shared database after each operation.
 */
public class Statistics {
	private final static String tag = "Statistics";

	public static String currentSessionId = "";
	static HashMap<String, Long> activityMap = new HashMap<String, Long>();
	static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Records crashes (ErrorRecord, once per distinct stack trace) before the previous handler
	 * ends the process.
	 */
	public static void init(Context context) {
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					final Throwable error = ex;
					executor.submit(new Callable<Void>() {
						public Void call() {
							onError(appContext, error);
							return null;
						}
					}).get();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	static void onError(Context context, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		String msg = writer.toString();
		String md5 = GetMD5.Md5(msg);
		StatisticsDBOpenHelper dbOpenHelper = StatisticsDBOpenHelper.getInstance(context);
		if (ActivityVisitLogDbHelper.queryErrorID(context, dbOpenHelper.getReadableDatabase(), md5)) {
			return;
		}
		long time = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("sessionId", currentSessionId);
		values.put("error_msg", msg);
		values.put("error_msg_md5", md5);
		values.put("issended", 1);
		values.put("error_date", DateFormatUtils.format(time, "yyyy-MM-dd"));
		values.put("error_time", DateFormatUtils.format(time, "HH:mm:ss"));
		ActivityVisitLogDbHelper.insertErrorInfoContext(context, values, dbOpenHelper.getWritableDatabase());
	}

	/**
	 * Runs on the statistics thread. A resume more than 30 seconds after the screen was last used starts
	 * a new session, and the stored logs are then uploaded.
	 */
	public static void onResume(final Context context) {
		final String activityName = context.getClass().getName();
		executor.execute(new Runnable() {
			public void run() {
				try {
					long time = System.currentTimeMillis();
					synchronized (activityMap) {
						activityMap.put(activityName, time);
					}
					long lastUsedTime = getLastUsed(context, activityName);
					boolean isExpire = false;
					if (currentSessionId == null || currentSessionId.length() == 0 || time - lastUsedTime > 30 * 1000) {
						isExpire = true;
						currentSessionId = LogUtil.getSessionId(context);
					}
					ContentValues values = new ContentValues();
					values.put("sessionId", currentSessionId);
					values.put("actionId", time);
					values.put("onResumeTime", time);
					ActivityVisitLogDbHelper.insertStatisticsOnResume(context, values);
					saveLastUsed(context, time, activityName);
					if (isExpire) {
						LogDataService.sendLogInfo(context, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Closes the visit opened by the last onResume of the same screen, with its length.
	 */
	public static void onPause(final Context context) {
		final String activityName = context.getClass().getName();
		executor.execute(new Runnable() {
			public void run() {
				try {
					Long startTime;
					synchronized (activityMap) {
						startTime = activityMap.remove(activityName);
					}
					if (startTime != null) {
						long time = System.currentTimeMillis();
						ContentValues values = new ContentValues();
						values.put("onPauseTime", time);
						values.put("pageTotalTime", time - startTime);
						ActivityVisitLogDbHelper.updateStatisticsOnPause(context, values, startTime);
						saveLastUsed(context, time, activityName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Records one event (ActionRecord). */
	public static void onEvent(final Context context, final String actionId) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					ContentValues values = new ContentValues();
					values.put("action_date", DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
					values.put("action_name", actionId);
					values.put("action_label", "");
					ActivityVisitLogDbHelper.insertAction(context, values,
							StatisticsDBOpenHelper.getInstance(context).getWritableDatabase());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Records key/value pairs (Other), one row each. */
	public static void onEvent(final Context context, final Map<String, String> map) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					String date = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
					SQLiteDatabase db = StatisticsDBOpenHelper.getInstance(context).getWritableDatabase();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						ContentValues values = new ContentValues();
						values.put("other_date", date);
						values.put("other_key", entry.getKey());
						values.put("other_value", entry.getValue());
						values.put("issended", 0);
						db.insert("Other", null, values);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the start log after the given seconds, until the server has taken it once.
	 */
	public static void setAppStartInterval(final Context context, final int seconds) {
		sendDelayed(context, seconds, 0);
	}

	/**
	 * Sends the activate log after the given seconds, until the server has taken it once.
	 */
	public static void setAppActivateInterval(final Context context, final int seconds) {
		sendDelayed(context, seconds, 1);
	}

	private static void sendDelayed(final Context context, final int seconds, final int type) {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(seconds * 1000L);
					int sent = type == 0 ? StatisticsInfoService.getAppStart(context)
							: StatisticsInfoService.getActivate(context);
					if (sent != 1) {
						LogDataService.sendStartAppLog(context, type);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	static void saveLastUsed(Context context, long time, String activityName) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(activityName, time).commit();
	}

	static long getLastUsed(Context context, String activityName) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(activityName, 0);
	}
}
