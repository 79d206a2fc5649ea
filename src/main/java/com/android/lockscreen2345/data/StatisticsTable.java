/*
 * Table handler for a statistics table whose auto-increment rows each hold a time text and an
 * integer duration, named by StatisticsColumns. Because creation uses IF NOT EXISTS, onUpgrade
 * simply reruns onCreate for any version without failing on an existing table.
 */
package com.android.lockscreen2345.data;

import android.database.sqlite.SQLiteDatabase;

public final class StatisticsTable implements TableHandler
{
	StatisticsTable()
	{
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "statistics" + "(" + "_id"
				+ " INTEGER PRIMARY KEY autoincrement,"
				+ StatisticsColumns.timeColumn + " TEXT,"
				+ StatisticsColumns.durationColumn +" INTEGER"
				+ ")"
				);
	}

	/**
	 * The table came with version 8; older databases get it here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int version)
	{
		onCreate(db);
	}

	public static final class StatisticsColumns
	{
		public static  String timeColumn = "time_stmap";
		public static  String durationColumn = "durtion";
	}
	
	
	
}
