package com.taltatro.core.engine.lock.plugin;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One row of table_plugin. fromCursor fills it by column name, and fields not read from a cursor
 * keep their defaults.
 */
public class PluginMode implements Serializable {

	/** The is secure. */
	private boolean isSecure;
	
	/** The is current lockmode. */
	private boolean isCurrentLocker=false;
	
	/** The mode id. */
	private int modeId;

	/** The mode app path. */
	private String modeAppPath;

	/** The mode big pic path. */
	private String modeBigPicPath;

	/** The mode little pic path. */
	private String modeLittlePicPath;
	
	/** The mode zip path. */
	private String modeZipPath;

	/** The mode name. */
	private String modeName;

	/** The desc. */
	private String desc;

	/** The plugin app name. */
	private String pluginAppName;

	/** The wallpaper path. */
	private String wallpaperPath;

	/** The wallpaper thumb path. */
	private String wallpaperThumbPath;

	/** The secure code. */
	private String secureCode;

    private boolean isShowGuide;

    private boolean isFirstInit;

    /** The loaded cache. */
    private boolean isLoadedCache;
    
    /**
     * The defaults on these fields only hold for objects built directly. fromCursor overwrites
     * each of them with the column value.
     */
    private int wallpaperId = 0;
    
    private String thumbUrl = "";
    private String previewUrl = "";
    private String oriUrl = "";
    /**
     * fromCursor replaces this default with whatever supportSDKVersion holds in the row.
     */
    private int supportSDKVersion = 1000;
    
    /**
     * Like the other boolean flags, this is true only when the stored INTEGER is exactly 1.
     */
    private boolean requestConfig;
    
    // 作者，大小
  	private String author;
  	/**
  	 * Stored in the INTEGER size column. The default row written by PluginDatabase always carries
  	 * a fixed value here.
  	 */
  	private int size;

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final int getSize() {
		return size;
	}

	public final void setSize(int size) {
		this.size = size;
	}


    /**
     * @return the requestConfig
     */
    public final boolean getRequestConfig() {
        return requestConfig;
    }

    /**
     * @param requestConfig the requestConfig to set
     */
    public final void setRequestConfig(boolean requestConfig) {
        this.requestConfig = requestConfig;
    }

    /**
	 * @return the supportSDKVersion
	 */
	public final int getSupportSDKVersion() {
		return supportSDKVersion;
	}

	/**
	 * @param supportSDKVersion the supportSDKVersion to set
	 */
	public final void setSupportSDKVersion(int supportSDKVersion) {
		this.supportSDKVersion = supportSDKVersion;
	}

	/**
	 * @return the thumbUrl
	 */
	public final String getThumbUrl() {
		return thumbUrl;
	}

	/**
	 * @param thumbUrl the thumbUrl to set
	 */
	public final void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * @return the previewUrl
	 */
	public final String getPreviewUrl() {
		return previewUrl;
	}

	/**
	 * @param previewUrl the previewUrl to set
	 */
	public final void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	/**
	 * @return the oriUrl
	 */
	public final String getOriUrl() {
		return oriUrl;
	}

	/**
	 * @param oriUrl the oriUrl to set
	 */
	public final void setOriUrl(String oriUrl) {
		this.oriUrl = oriUrl;
	}

	/**
	 * From cursor.
	 * @param cursor the cursor
	 * @return the plugin mode
	 */
	public static PluginMode fromCursor(Cursor cursor) {
		// Reads the row the cursor is currently on and does not move the cursor. The column names
		// are literals that must match the constants in PluginDatabase. If a column is absent,
		// getColumnIndex gives -1 and the read throws, which is why upgrades add columns before
		// any row is read.
		PluginMode mode = new PluginMode();
		// Boolean flags are stored as INTEGER, and only exactly 1 reads as true. A 0, a NULL or
		// any other number gives false.
		mode.setCurrentLocker(cursor.getInt(cursor
				.getColumnIndex("currentLocker")) == 1);
		mode.setModeId(cursor.getInt(cursor.getColumnIndex("modeId")));
		mode.setModeZipPath(cursor.getString(cursor
				.getColumnIndex("modeZipPath")));
		mode.setModeAppPath(cursor.getString(cursor
				.getColumnIndex("modeAppPath")));
		mode.setModeLittlePicPath(cursor.getString(cursor
				.getColumnIndex("modeLittlePicPath")));
		mode.setModeBigPicPath(cursor.getString(cursor
				.getColumnIndex("modeBigPicPath")));
		mode.setModeName(cursor.getString(cursor.getColumnIndex("modeName")));
		mode.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
		mode.setPluginAppName(cursor.getString(cursor
				.getColumnIndex("pluginAppName")));
		mode.setWallpaperPath(cursor.getString(cursor
				.getColumnIndex("wallpaperPath")));
		mode.setWallpaperThumbPath(cursor.getString(cursor
				.getColumnIndex("wallpaperThumbPath")));
		// This is the same 1-only rule as the other flags; a stored 2 would read as not secure.
		mode.setSecure(cursor.getInt(cursor.getColumnIndex("isSecure")) == 1);
		mode.setLoadedCache(cursor.getInt(cursor
                .getColumnIndex("isLoadedCache")) == 1);
		mode.setShowGuide(cursor.getInt(cursor
		        .getColumnIndex("isShowGuide")) == 1);
		mode.setFirstInit(cursor.getInt(cursor
                .getColumnIndex("isFirstInit")) == 1);
		mode.setSecureCode(cursor.getString(cursor
				.getColumnIndex("secureCode")));
		mode.setWallpaperId(cursor.getInt(cursor
				.getColumnIndex("wallpaperId")));
		mode.setThumbUrl(cursor.getString(cursor
                .getColumnIndex("thumbUrl")));
		mode.setPreviewUrl(cursor.getString(cursor
				.getColumnIndex("previewUrl")));
		mode.setOriUrl(cursor.getString(cursor
				.getColumnIndex("oriUrl")));
		mode.setSupportSDKVersion(cursor.getInt(cursor
				.getColumnIndex("supportSDKVersion")));
		// requestConfig is read as a flag, with true only for 1.
		boolean requestId = cursor.getInt(cursor
				.getColumnIndex("requestConfig")) == 1;
		mode.setRequestConfig(requestId);
		mode.setAuthor(cursor.getString(cursor
				.getColumnIndex("author")));
		mode.setSize(cursor.getInt(cursor
				.getColumnIndex("size")));
		return mode;
	}

	/**
	 * Gets the wallpaper id.
	 * @return the wallpaper id
	 */
	public final int getWallpaperId() {
		return wallpaperId;
	}

	/**
	 * Sets the wallpaper id.
	 * @param wallpaperId the new wallpaper id
	 */
	public final void setWallpaperId(int wallpaperId) {
		this.wallpaperId = wallpaperId;
	}


	/**
	 * Gets the secure code.
	 * @return the secure code
	 */
	public final String getSecureCode() {
		return secureCode;
	}

	/**
	 * Sets the secure code.
	 * @param secureCode the new secure code
	 */
	public final void setSecureCode(String secureCode) {
		this.secureCode = secureCode;
	}

    /**
     * @return the isShowGuide
     */
    public final boolean isShowGuide() {
        return isShowGuide;
    }

    /**
     * @param isShowGuide the isShowGuide to set
     */
    public final void setShowGuide(boolean isShowGuide) {
        this.isShowGuide = isShowGuide;
    }

    /**
     * @return the isFirstInit
     */
    public final boolean isFirstInit() {
        return isFirstInit;
    }

    /**
     * @param isFirstInit the isFirstInit to set
     */
    public final void setFirstInit(boolean isFirstInit) {
        this.isFirstInit = isFirstInit;
    }

    /**
	 * @return the isSecure
	 */
	public final boolean isSecure() {
		return isSecure;
	}

	/**
	 * @param isSecure the isSecure to set
	 */
	public final void setSecure(boolean isSecure) {
		this.isSecure = isSecure;
	}

	/**
	 * Checks if is current lockmode.
	 * @return true, if is current lockmode
	 */
	public final boolean isCurrentLocker() {
		return isCurrentLocker;
	}

	/**
	 * Sets the checks if is current lockmode.
	 * @param isCurrentLocker the new checks if is current lockmode
	 */
	public final void setCurrentLocker(boolean isCurrentLocker) {
		this.isCurrentLocker = isCurrentLocker;
	}

	/**
	 * Gets the mode id.
	 * @return the mode id
	 */
	public final int getModeId() {
		return modeId;
	}

	/**
	 * Sets the mode id.
	 * @param modeId the new mode id
	 */
	public final void setModeId(int modeId) {
		this.modeId = modeId;
	}

	/**
	 * Gets the mode zip path.
	 * @return the mode zip path
	 */
	public final String getModeZipPath() {
		return modeZipPath;
	}

	/**
	 * Sets the mode zip path.
	 * @param modeZipPath the new mode zip path
	 */
	public final void setModeZipPath(String modeZipPath) {
		this.modeZipPath = modeZipPath;
	}

	/**
	 * Gets the mode app path.
	 * @return the mode app path
	 */
	public final String getModeAppPath() {
		return modeAppPath;
	}

	/**
	 * Sets the mode app path.
	 * @param modeAppPath the new mode app path
	 */
	public final void setModeAppPath(String modeAppPath) {
		this.modeAppPath = modeAppPath;
	}

	/**
	 * Gets the mode little pic path.
	 * @return the mode little pic path
	 */
	public final String getModeLittlePicPath() {
		return modeLittlePicPath;
	}

	/**
	 * Sets the mode little pic path.
	 * @param modeLittlePicPath the new mode little pic path
	 */
	public final void setModeLittlePicPath(String modeLittlePicPath) {
		this.modeLittlePicPath = modeLittlePicPath;
	}

	/**
	 * Gets the mode big pic path.
	 * @return the mode big pic path
	 */
	public final String getModeBigPicPath() {
		return modeBigPicPath;
	}

	/**
	 * Sets the mode big pic path.
	 * @param modeBigPicPath the new mode big pic path
	 */
	public final void setModeBigPicPath(String modeBigPicPath) {
		this.modeBigPicPath = modeBigPicPath;
	}

	/**
	 * Gets the mode name.
	 * @return the mode name
	 */
	public final String getModeName() {
		return modeName;
	}

	/**
	 * Sets the mode name.
	 * @param modeName the new mode name
	 */
	public final void setModeName(String modeName) {
		this.modeName = modeName;
	}

	/**
	 * Gets the desc.
	 * @return the desc
	 */
	public final String getDesc() {
		return desc;
	}

	/**
	 * Sets the desc.
	 * @param desc the new desc
	 */
	public final void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Gets the plugin app name.
	 * @return the plugin app name
	 */
	public final String getPluginAppName() {
		return pluginAppName;
	}

	/**
	 * Sets the plugin app name.
	 * @param pluginAppName the new plugin app name
	 */
	public final void setPluginAppName(String pluginAppName) {
		this.pluginAppName = pluginAppName;
	}

    /**
     * @return the loadedCache
     */
    public final boolean isLoadedCache() {
        return isLoadedCache;
    }

    /**
     * @param loadedCache the loadedCache to set
     */
    public final void setLoadedCache(boolean loadedCache) {
        this.isLoadedCache = loadedCache;
    }
    
	/**
	 * Gets the wallpaper path.
	 * @return the wallpaper path
	 */
	public final String getWallpaperPath() {
		return wallpaperPath;
	}

	/**
	 * Sets the wallpaper path.
	 * @param wallpaperPath the new wallpaper path
	 */
	public final void setWallpaperPath(String wallpaperPath) {
		this.wallpaperPath = wallpaperPath;
	}

	/**
	 * Gets the wallpaper thumb path.
	 * @return the wallpaper thumb path
	 */
	public final String getWallpaperThumbPath() {
		return wallpaperThumbPath;
	}

	/**
	 * Sets the wallpaper thumb path.
	 * @param wallpaperThumbPath the new wallpaper thumb path
	 */
	public final void setWallpaperThumbPath(String wallpaperThumbPath) {
		this.wallpaperThumbPath = wallpaperThumbPath;
	}

}
