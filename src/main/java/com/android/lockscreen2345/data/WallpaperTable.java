/*
 * Defines the wallpaper SQLite table: its column names, the full current schema, and the upgrade
 * steps chosen by the old schema version.
 */
package com.android.lockscreen2345.data;

import android.database.sqlite.SQLiteDatabase;

import com.taltatro.core.device.SqlUtils;

public final class WallpaperTable implements TableHandler {
	public static final class WallpaperColumns {
		public static String imageUrl = "image_url"; // 原图
		public static String wallpaperUrlAbsPath = "wallpaper_url_abspath";// 原图本地绝对路径
		public static String normalUrl = "normal_url"; // 普通图
		public static String wallpaperNormalAbsPath = "wallpaper_normal_abspath";// 普通图本地绝对路径
		public static String thumbUrl = "thumb_url"; // 略缩图
		public static String wallpaperThumbAbsPath = "wallpaper_thumb_abspath";// 略缩图本地绝对路径
		public static String wallpaperId = "wallpaper_id";
		public static String markLayer = "mark_layer";
		public static String categoryId = "catergory_id";
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		/** 最新版数据库表结构 */
		db.execSQL("CREATE TABLE IF NOT EXISTS wallpaper("
				+ "_id INTEGER PRIMARY KEY autoincrement,"
				+ WallpaperColumns.imageUrl + " TEXT,"
				+ WallpaperColumns.wallpaperUrlAbsPath + " TEXT,"
				+ WallpaperColumns.normalUrl + " TEXT,"
				+ WallpaperColumns.wallpaperNormalAbsPath + " TEXT,"
				+ WallpaperColumns.thumbUrl + " TEXT,"
				+ WallpaperColumns.wallpaperThumbAbsPath + " TEXT,"
				+ WallpaperColumns.wallpaperId + " INTEGER,"
				+ WallpaperColumns.markLayer + " INTEGER,"
				+ WallpaperColumns.categoryId + " INTEGER" + ")");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion) {
		switch (oldVersion) {
		case 1:
			// From version 1 the table is dropped, losing all its rows, and rebuilt with every
			// column, so no column needs to be added.
			db.execSQL("DROP TABLE IF EXISTS wallpaper");
			onCreate(db);
			break;
		// There is no break from here on, so each case falls into the next. Version 2 adds
		// mark_layer, the category column and the three path columns; version 3 skips mark_layer;
		// versions 4 to 6 add only the path columns. Any other version changes nothing.
		case 2:
			SqlUtils.addColumn(db, "wallpaper",
					WallpaperColumns.markLayer, "INTEGER");
		case 3:
			SqlUtils.addColumn(db, "wallpaper",
					WallpaperColumns.categoryId, "INTEGER");
		case 4:
		case 5:
		case 6:
			SqlUtils.addColumn(db, "wallpaper",
					WallpaperColumns.wallpaperThumbAbsPath, "TEXT");
			SqlUtils.addColumn(db, "wallpaper",
					WallpaperColumns.wallpaperUrlAbsPath, "TEXT");
			SqlUtils.addColumn(db, "wallpaper",
					WallpaperColumns.wallpaperNormalAbsPath, "TEXT");
		}

	}

}
