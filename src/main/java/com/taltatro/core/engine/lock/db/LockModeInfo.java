/*
 * Holds one lock mode row of the plugin table as a mutable bean. fromCursor builds it from the
 * cursor's current row, turning integer flag columns into booleans and copying every other column
 * as it is. The no-argument constructor gives defaults for objects filled through setters. The
 * accessors add no checks, so nulls and numbers of any range pass straight through.
 */
package com.taltatro.core.engine.lock.db;

import android.database.Cursor;

import java.io.Serializable;

public class LockModeInfo implements Serializable {
    private String author;
    private String desc;
    /**
     * Backed by the currentLocker column; PluginDatabaseHelper.getCurrentMode selects the rows
     * where that column is 1.
     */
    private boolean isCurrentLocker;
    private boolean isFirstInit;
    private boolean isLoadedCache;
    private boolean isSecure;
    private boolean isShowGuide;
    /**
     * Row identifier used by PluginDatabaseHelper for deletes and updates. The built-in default
     * mode is stored with modeId 0.
     */
    private int modeId;
    private String modeName;
    private String modeZipPath;
    private String modeAppPath;
    private String modeLittlePicPath;
    private String modeBigPicPath;
    private String oriUrl;
    private String pluginAppName;
    private String previewUrl;
    private boolean requestConfig;
    private String secureCode;
    private int size;
    /**
     * Defaults to 1000 in the constructor, but fromCursor always overwrites it with the row's
     * supportSDKVersion column.
     */
    private int supportSDKVersion;
    private String thumbUrl;
    private String wallpaperPath;
    private String wallpaperThumbPath;
    private int wallpaperId;

    /**
     * These defaults matter only for objects built through setters. fromCursor replaces each of
     * them with the row's own column values, so a loaded object never keeps the empty URLs or the
     * 1000 set here.
     */
    public LockModeInfo() {
        this.isCurrentLocker = false;
        this.wallpaperId = 0;
        this.thumbUrl = "";
        this.previewUrl = "";
        this.oriUrl = "";
        this.supportSDKVersion = 1000;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final boolean getRequestConfig() {
        return this.requestConfig;
    }

    public final void setRequestConfig(boolean requestConfig) {
        this.requestConfig = requestConfig;
    }

    public final int getSupportSDKVersion() {
        return this.supportSDKVersion;
    }

    public final void setSupportSDKVersion(int supportSDKVersion) {
        this.supportSDKVersion = supportSDKVersion;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final String getOriUrl() {
        return this.oriUrl;
    }

    public final void setOriUrl(String oriUrl) {
        this.oriUrl = oriUrl;
    }

    /**
     * Reads the row the cursor is currently on and does not move it, so the caller positions it
     * first, for example with moveToNext in a loop. Every column is looked up by name, so the
     * cursor must carry all of them. A null-projection query on table_plugin does so only once
     * requestConfig, isFirstInit, author and size exist.
     */
    public static LockModeInfo fromCursor(Cursor cursor) {
        boolean flag = true;
        LockModeInfo lockModeInfo = new LockModeInfo();
        // Only exactly 1 counts as true: a stored 0, 2 or -1 gives false. Every flag column below
        // follows the same rule.
        lockModeInfo.isCurrentLocker = cursor.getInt(cursor.getColumnIndex("currentLocker")) == 1;
        lockModeInfo.modeId = cursor.getInt(cursor.getColumnIndex("modeId"));
        lockModeInfo.modeZipPath = cursor.getString(cursor.getColumnIndex("modeZipPath"));
        lockModeInfo.modeAppPath = cursor.getString(cursor.getColumnIndex("modeAppPath"));
        lockModeInfo.modeLittlePicPath = cursor.getString(cursor.getColumnIndex("modeLittlePicPath"));
        lockModeInfo.modeBigPicPath = cursor.getString(cursor.getColumnIndex("modeBigPicPath"));
        lockModeInfo.modeName = cursor.getString(cursor.getColumnIndex("modeName"));
        lockModeInfo.desc = cursor.getString(cursor.getColumnIndex("desc"));
        lockModeInfo.pluginAppName = cursor.getString(cursor.getColumnIndex("pluginAppName"));
        lockModeInfo.wallpaperPath = cursor.getString(cursor.getColumnIndex("wallpaperPath"));
        lockModeInfo.wallpaperThumbPath = cursor.getString(cursor.getColumnIndex("wallpaperThumbPath"));
        lockModeInfo.isSecure = cursor.getInt(cursor.getColumnIndex("isSecure")) == 1;
        lockModeInfo.isLoadedCache = cursor.getInt(cursor.getColumnIndex("isLoadedCache")) == 1;
        lockModeInfo.isShowGuide = cursor.getInt(cursor.getColumnIndex("isShowGuide")) == 1;
        lockModeInfo.isFirstInit = cursor.getInt(cursor.getColumnIndex("isFirstInit")) == 1;
        lockModeInfo.secureCode = cursor.getString(cursor.getColumnIndex("secureCode"));
        lockModeInfo.wallpaperId = cursor.getInt(cursor.getColumnIndex("wallpaperId"));
        lockModeInfo.thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
        lockModeInfo.previewUrl = cursor.getString(cursor.getColumnIndex("previewUrl"));
        lockModeInfo.oriUrl = cursor.getString(cursor.getColumnIndex("oriUrl"));
        lockModeInfo.supportSDKVersion = cursor.getInt(cursor.getColumnIndex("supportSDKVersion"));
        // flag is always true here, so this reduces to requestConfig == 1, the same rule as the
        // other flags.
        lockModeInfo.requestConfig = cursor.getInt(cursor.getColumnIndex("requestConfig")) != 1 ? false : flag;
        lockModeInfo.author = cursor.getString(cursor.getColumnIndex("author"));
        lockModeInfo.size = cursor.getInt(cursor.getColumnIndex("size"));
        return lockModeInfo;
    }

    /**
     * Returns 0, the constructor default, for objects never given an id.
     */
    public final int getWallpaperId() {
        return this.wallpaperId;
    }

    public final void setWallpaperId(int wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public final String getSecureCode() {
        return this.secureCode;
    }

    public final void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }

    public final boolean isShowGuide() {
        return this.isShowGuide;
    }

    public final void setShowGuide(boolean showGuide) {
        this.isShowGuide = showGuide;
    }

    public final boolean isFirstInit() {
        return this.isFirstInit;
    }

    public final void setFirstInit(boolean firstInit) {
        this.isFirstInit = firstInit;
    }

    public final boolean isSecure() {
        return this.isSecure;
    }

    public final void setSecure(boolean secure) {
        this.isSecure = secure;
    }

    public final boolean isCurrentLocker() {
        return this.isCurrentLocker;
    }

    public final void setCurrentLocker(boolean currentLocker) {
        this.isCurrentLocker = currentLocker;
    }

    public final int getModeId() {
        return this.modeId;
    }

    public final void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public final String getModeZipPath() {
        return this.modeZipPath;
    }

    public final void setModeZipPath(String modeZipPath) {
        this.modeZipPath = modeZipPath;
    }

    public final String getModeAppPath() {
        return this.modeAppPath;
    }

    public final void setModeAppPath(String modeAppPath) {
        this.modeAppPath = modeAppPath;
    }

    public final String getModeLittlePicPath() {
        return this.modeLittlePicPath;
    }

    public final void setModeLittlePicPath(String modeLittlePicPath) {
        this.modeLittlePicPath = modeLittlePicPath;
    }

    public final String getModeBigPicPath() {
        return this.modeBigPicPath;
    }

    public final void setModeBigPicPath(String modeBigPicPath) {
        this.modeBigPicPath = modeBigPicPath;
    }

    public final String getModeName() {
        return this.modeName;
    }

    public final void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getPluginAppName() {
        return this.pluginAppName;
    }

    public final void setPluginAppName(String pluginAppName) {
        this.pluginAppName = pluginAppName;
    }

    public final boolean isLoadedCache() {
        return this.isLoadedCache;
    }

    public final void setLoadedCache(boolean loadedCache) {
        this.isLoadedCache = loadedCache;
    }

    public final String getWallpaperPath() {
        return this.wallpaperPath;
    }

    public final void setWallpaperPath(String wallpaperPath) {
        this.wallpaperPath = wallpaperPath;
    }

    public final String getWallpaperThumbPath() {
        return this.wallpaperThumbPath;
    }

    public final void setWallpaperThumbPath(String wallpaperThumbPath) {
        this.wallpaperThumbPath = wallpaperThumbPath;
    }
}
