package com.android.lockscreen2345.data;

import android.database.sqlite.SQLiteDatabase;

public final class StatisticsTable implements TableCallback
{
	StatisticsTable()
	{
	}

	@Override
	public void createTable(SQLiteDatabase db)
	{
		// Column names come from StatisticsColumns. Changing those strings would no longer match
		// tables that already exist.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "statistics" + "(" + "_id"
				+ " INTEGER PRIMARY KEY autoincrement,"
				+ StatisticsColumns.timeColumn + " TEXT,"
				+ StatisticsColumns.durationColumn +" INTEGER"
				+ ")"
				);
	}

	/**
	 * No schema change for any version.
	 */
	@Override
	public void upgradeTable(SQLiteDatabase db, int version)
	{

	}

	public static final class StatisticsColumns
	{
		public static  String timeColumn = "time_stmap";
		public static  String durationColumn = "durtion";
	}
	
	
	
}
