/*
 * Provides the single SQLiteOpenHelper for the statistics database, whose schema creation and
 * upgrades are done by ActivityVisitLogDbHelper.
 */
package com.pelvivia.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticsDBOpenHelper extends SQLiteOpenHelper {

	private Context context;

	public static final String DB_NAME = "statistic.db";
	public static final int DB_VERSION = 3;

	/**
	 * Holds the one helper per process, created on first use by getInstance.
	 */
	private static StatisticsDBOpenHelper instance;

	private StatisticsDBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * Synchronized, so concurrent first calls still build only one helper.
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

	/**
	 * Only oldVersion is passed on; the upgrade steps do not look at newVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ActivityVisitLogDbHelper.onUpgrade(db, oldVersion);
	}

}
