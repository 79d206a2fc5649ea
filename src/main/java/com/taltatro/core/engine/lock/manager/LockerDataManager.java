/*
 * Keeps lock-screen plugin records in the "table_plugin" table through a single shared
 * PluginDatabase helper. getInstance hands out one instance, and init must be called with a
 * Context before any other method, because every query, insert, update and delete uses dbHelper,
 * which stays null until then. insertPlugin writes a full new row with fixed start flags, while
 * updatePlugin rewrites only the state columns of the rows matching a modeId. replacePlugin chains
 * two updates around deleting the old plugin's installed APK file. Insert, update and delete
 * failures are caught and printed, not rethrown, so callers get no error signal.
 */
package com.taltatro.core.engine.lock.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.lockscreen.plugin.framework.utils.FileUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.plugin.PluginDatabase;
import com.taltatro.core.engine.lock.plugin.PluginMode;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public final class LockerDataManager {
	static boolean debug = AppConfig.debug;
	private static LockerDataManager instance = null;
	private static final ReentrantLock lock = new ReentrantLock();
	private LockerDataManager(){}
	
	private Context context;
	private PluginDatabase dbHelper ;
	/**
	 * Set on the first init call; later calls keep the first Context and helper.
	 */
	private volatile boolean initialized = false;
	
	/**
	 * The lock is held only around the null check and creation, so every caller receives the same
	 * instance.
	 */
	public final static LockerDataManager getInstance(){
		try{
			lock.lock();
			if(instance == null){
				instance = new LockerDataManager();
			}
		}finally{
			lock.unlock();
		}
		return instance;
	}
	
	/**
	 * Only the first call has any effect; a Context passed later is ignored.
	 */
	public final void init(final Context context){
		if(!initialized){
			initialized = true;
			this.context = context;
			dbHelper = new PluginDatabase(context);
		}
	}
	
	public final PluginMode getCurrentPlugin(){
		return PluginDatabase.getCurrentMode(dbHelper.getWritableDatabase());
	}
	
	/**
	 * The where clause is used as the raw selection with no bound arguments, and null columns
	 * returns every column; the caller must close the returned Cursor.
	 */
	public final Cursor queryPlugins(final String tableName, final String whereClause){
		return dbHelper.getWritableDatabase().query(tableName, null, whereClause, null, null, null, null);
	}
	
	/**
	 * New rows always start with currentLocker 0, isLoadedCache 0 and isFirstInit 1, whatever the
	 * PluginMode holds; booleans are stored as 1 or 0.
	 */
	public final void insertPlugin(final PluginMode mInfo){
		final ContentValues values = new ContentValues();
		values.put("currentLocker", 0);
		values.put("modeId", mInfo.getModeId());
		values.put("modeName", mInfo.getModeName());
		values.put("desc", mInfo.getDesc());
		values.put("modeZipPath", mInfo.getModeZipPath());
		values.put("modeAppPath", mInfo.getModeAppPath());
		values.put("modeBigPicPath", mInfo.getModeBigPicPath());
		values.put("modeLittlePicPath", mInfo.getModeLittlePicPath());
		values.put("pluginAppName", mInfo.getPluginAppName());
		values.put("wallpaperPath", mInfo.getWallpaperPath());
		values.put("wallpaperThumbPath", mInfo.getWallpaperThumbPath());
		values.put("isLoadedCache", 0);
		values.put("isFirstInit", 1);
		values.put("wallpaperId", mInfo.getWallpaperId());
		values.put("thumbUrl", mInfo.getThumbUrl());
		values.put("previewUrl", mInfo.getPreviewUrl());
		values.put("oriUrl", mInfo.getOriUrl());
		values.put("supportSDKVersion", mInfo.getSupportSDKVersion());
		values.put("requestConfig", (mInfo.getRequestConfig() ? 1 : 0));
		values.put("author", mInfo.getAuthor());
		values.put("size", mInfo.getSize());
		try {
			// The returned row id is discarded, so a failed insert is not reported to the caller.
			dbHelper.getWritableDatabase().insert("table_plugin", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Order matters: the old plugin's state is saved first, then its installed APK is deleted,
	 * then the new plugin's state is saved. A modeId of 0 skips the file deletion.
	 */
	public final void replacePlugin(PluginMode oldPluginMode, PluginMode newPluginMode) {
		//先存入数据库
		updatePlugin(oldPluginMode);
		if(oldPluginMode.getModeId() != 0){
			//依赖方法使用的参数为旧插件的包名
			final File apkFile = FileUtils.getInstallPath(context, oldPluginMode.getPluginAppName());
			if(apkFile != null && apkFile.exists()){
				if(debug){
					DebugLog.debug("LockerDataManager", "uninstall plugin get file Path is :" + apkFile.getAbsolutePath());
				}
				if(apkFile.delete()){
					if(debug){
						DebugLog.info("LockerDataManager", "uninstall plugin by mode Id : " + oldPluginMode.getModeId() + " delete file success...");
					}
				}else{
					if(debug){
						DebugLog.info("LockerDataManager", "uninstall plugin by mode Id : " + oldPluginMode.getModeId() + " delete file failed...");
					}
				}
			}else{
				if(debug){
					DebugLog.debug("LockerDataManager", "delete plugin apk get file is null...");
				}
			}
		}
		//新插件存入数据库
		updatePlugin(newPluginMode);
	}
	
	/**
	 * Only state flags are written; descriptive columns set by insertPlugin are left as they are.
	 */
	public final void updatePlugin(PluginMode mInfo){
		final ContentValues values = new ContentValues();
		values.put("currentLocker",(mInfo.isCurrentLocker()? 1 : 0));
		values.put("isSecure", (mInfo.isSecure() ? 1 : 0));
		// secureCode is written only when isSecure is true, so switching security off keeps the
		// previously stored code in the row.
		if(mInfo.isSecure()){
			values.put("secureCode", mInfo.getSecureCode());
		}
		// For example, a current locker with modeId 5 stores isLoadedCache 1, while a current
		// locker with modeId 0 stores 0.
		if(mInfo.isCurrentLocker() && mInfo.getModeId() != 0){
			values.put("isLoadedCache", 1);
		}else{
			values.put("isLoadedCache", 0);
		}
		values.put("isShowGuide", (mInfo.isShowGuide() ? 1 : 0));
		values.put("isFirstInit", (mInfo.isFirstInit() ? 1 : 0));
		values.put("requestConfig", (mInfo.getRequestConfig() ? 1 : 0));
		try {
			// The modeId is concatenated into the where clause; if no row has that id, nothing
			// changes and no error is raised.
			dbHelper.getWritableDatabase().update("table_plugin", 
					values, "modeId = " + mInfo.getModeId(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every row with this modeId; an unknown id affects zero rows.
	 */
	public final void deletePlugin(final int modeId) {
		try {
			dbHelper.getWritableDatabase().delete("table_plugin", "modeId = " + modeId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
