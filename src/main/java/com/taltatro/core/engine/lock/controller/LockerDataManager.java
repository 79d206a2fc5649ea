/*
 * Owns the one database helper for plugin lock modes and writes the rows of "table_plugin": it
 * inserts a new mode, updates a mode's flags, deletes a mode by id, and swaps one mode for
 * another. init must run with a Context before any other method, because every database call goes
 * through the helper that init creates. replacePlugin combines two flag updates with removal of
 * the old mode's installed plugin file.
 */
package com.taltatro.core.engine.lock.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.lockscreen.plugin.framework.utils.FileUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.db.LockModeInfo;
import com.taltatro.core.engine.lock.db.PluginDatabaseHelper;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public final class LockerDataManager {
	static boolean debug = AppConfig.debug;
	
	private PluginDatabaseHelper dbHelper;
	/**
	 * Set by the first init call, so later calls keep the first Context and helper and do nothing.
	 */
	private volatile boolean initialized = false;

	private Context context;

	private LockerDataManager() {
	}

	public final void init(Context cxt) {
		if (!initialized) {
			initialized = true;
			this.context = cxt;
			dbHelper = new PluginDatabaseHelper(context);
		}
	}

	public final LockModeInfo getCurrentMode() {
		// Opens a writable database even for this read, and passes it to the helper's static
		// lookup.
		return PluginDatabaseHelper.getCurrentMode(dbHelper.getWritableDatabase());
	}

	public final SQLiteDatabase getWritableDatabase() {
		return dbHelper.getWritableDatabase();
	}

	private static LockerDataManager instance 			= null;
	private static final ReentrantLock lock = 			new ReentrantLock();
	public static LockerDataManager getInstance() {
		try {
			lock.lock();
			if (instance == null) {
				instance = new LockerDataManager();
			}
		} finally {
			lock.unlock();
		}
		return instance;
	}

	/**
	 * A new row always starts as not current, with isLoadedCache at 0 and isFirstInit at 1,
	 * whatever the mode says; the boolean requestConfig is stored as 1 or 0.
	 */
	public final void insertPlugin(LockModeInfo mode) {
		ContentValues values = new ContentValues();
		values.put("currentLocker", 	0);
		values.put("modeId", 			mode.getModeId());
		values.put("modeName", 		mode.getModeName());
		values.put("desc", 			mode.getDesc());
		values.put("modeZipPath", 	mode.getModeZipPath());
		values.put("modeAppPath", 	mode.getModeAppPath());
		values.put("modeBigPicPath", 	mode.getModeBigPicPath());
		values.put("modeLittlePicPath", mode.getModeLittlePicPath());		
		values.put("pluginAppName", 	mode.getPluginAppName());
		values.put("wallpaperPath", 	mode.getWallpaperPath());
		values.put("wallpaperThumbPath",mode.getWallpaperThumbPath());
		values.put("isLoadedCache", 		0);
		values.put("isFirstInit", 		1);
		values.put("wallpaperId", mode.getWallpaperId());
		values.put("thumbUrl", mode.getThumbUrl());
		values.put("previewUrl", mode.getPreviewUrl());
		values.put("oriUrl", mode.getOriUrl());
		values.put("supportSDKVersion", mode.getSupportSDKVersion());
		values.put("requestConfig", mode.getRequestConfig() ? 1:0);
		values.put("author", mode.getAuthor());
		values.put("size", mode.getSize());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.insert("table_plugin", null, values);
	}

	/**
	 * Writes the old mode's flags first, then removes its installed file, then writes the new
	 * mode's flags. The file step runs only for a mode id other than 0, so an old mode with id 0
	 * keeps any file. A failed delete or a missing file is only logged, and the new mode is
	 * updated anyway.
	 */
	public final void replacePlugin(LockModeInfo oldMode ,LockModeInfo newMode) {
		updatePlugin(oldMode);
		if (oldMode.getModeId() != 0) {
			File file = FileUtils.getInstallPath(context, oldMode.getPluginAppName());
			if (file != null  && file.exists()) {
				if (debug) {
					DebugLog.info("LockerDataManager", "uninstall plugin get file Path is :" + file.getAbsolutePath());
				}
				if (file.delete()) {
					if (debug) {
						DebugLog.warn("LockerDataManager", "uninstall plugin by mode Id : " + oldMode.getModeId() + " delete file success...");
					}
				}else {
					if (debug) {
						DebugLog.warn("LockerDataManager", "uninstall plugin by mode Id : " + oldMode.getModeId() + " delete file failed...");
					}
				}
			}else {
				if (debug) {
					DebugLog.info("LockerDataManager", "delete plugin apk get file is null...");
				}
				
			}
		}
		
		updatePlugin(newMode);
	}

	/**
	 * Matches the row by modeId. secureCode is written only while the mode is secure, so turning
	 * security off leaves the old code in the row. isLoadedCache becomes 1 only for the current
	 * locker with a nonzero id, so a current mode with id 0 gets 0.
	 */
	public final void updatePlugin(LockModeInfo mode) {
		ContentValues values = new ContentValues();
		values.put("currentLocker", 	mode.isCurrentLocker() ? 1 : 0);
		values.put("isSecure", 		mode.isSecure() ? 1 : 0);
		if (mode.isSecure()) {
			values.put("secureCode", mode.getSecureCode());
		}
		if(mode.isCurrentLocker() && mode.getModeId() != 0){
			values.put("isLoadedCache", 	1);
		}else {
			values.put("isLoadedCache", 	0);
		}
		values.put("isShowGuide", 	mode.isShowGuide() ? 1 : 0);
		values.put("isFirstInit", 	mode.isFirstInit() ? 1 : 0);
		values.put("requestConfig", mode.getRequestConfig() ? 1:0);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "modeId = " + mode.getModeId();
		db.update("table_plugin", values, where, null);
	}

	/**
	 * An id that matches no row deletes nothing, and the row count that delete returns is ignored.
	 */
	public final void deletePlugin(int modeId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "modeId = " + modeId;
		db.delete("table_plugin", where, null);
	}
}
