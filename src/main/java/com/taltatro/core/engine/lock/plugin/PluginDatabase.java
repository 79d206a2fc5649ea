/*
 * Keeps an SQLite table of lock screen modes and hands out the row flagged as current. On first
 * creation onCreate builds the full schema and seeds one default mode marked current. onUpgrade
 * migrates version 1 or 2 schemas by adding columns, and from version 1 it also rebuilds the
 * default row and rewrites image paths. getCurrentMode turns the flagged row into a PluginMode
 * through PluginMode.fromCursor, which looks up columns by the same literal names declared here.
 * loadStringArrays must run before buildModeValues, because buildModeValues reads the first entry
 * of each array that it fills.
 */
package com.taltatro.core.engine.lock.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltatro.core.AppConfig;
import com.taltatro.core.CoreResources;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.SqlUtils;

import java.io.File;

/**
 * The column name strings below must match the literals read in PluginMode.fromCursor, so renaming
 * one side alone makes that lookup miss the column.
 */
public final class PluginDatabase extends SQLiteOpenHelper {

	/** The Constant DATABASE_NAME. */
	private static final String DATABASE_NAME = "plugin.db";

	/** The Constant DATABASE_VERSION. */
	private static final int DATABASE_VERSION = 3;

	/** The Constant TABLE_NAME. */
	private static final String TABLE_NAME = "table_plugin";

	/** The Constant FIELD_ID. */
	private static final String FIELD_ID = "id";
	
	/** The Constant FIELD_LOCKMODE_CURRENT. */
	private static final String FIELD_LOCKMODE_CURRENT = "currentLocker";

	/** The Constant FIELD_LOCKMODE_ID. */
	private static final String FIELD_LOCKMODE_ID = "modeId";

	/** The Constant FIELD_LOCKMODE_ZIP_PATH. */
	private static final String FIELD_LOCKMODE_ZIP_PATH = "modeZipPath";

	/** The Constant FIELD_LOCKMODE_APK_PATH. */
	private static final String FIELD_LOCKMODE_APK_PATH = "modeAppPath";

	/** The Constant FIELD_LOCKMODE_IMG_UNSELECT_PATH. */
	private static final String FIELD_LOCKMODE_IMG_UNSELECT_PATH = "modeLittlePicPath";

	/** The Constant FIELD_LOCKMODE_IMG_SELECT_PATH. */
	private static final String FIELD_LOCKMODE_IMG_SELECT_PATH = "modeBigPicPath";

	/** The Constant FIELD_LOCKMODE_NAME. */
	private static final String FIELD_LOCKMODE_NAME = "modeName";

	/** The Constant FIELD_LOCKMODE_DESC. */
	private static final String FIELD_LOCKMODE_DESC = "desc";

	/** The Constant FIELD_LOCKMODE_APP_NAME. */
	private static final String FIELD_LOCKMODE_APP_NAME = "pluginAppName";

	/** The Constant FIELD_LOCKMODE_WALLPAPER_PATH. */
	private static final String FIELD_LOCKMODE_WALLPAPER_PATH = "wallpaperPath";

	/** The Constant FIELD_LOCKMODE_WALLPAPER_THUMBNAIL_PATH. */
	private static final String FIELD_LOCKMODE_WALLPAPER_THUMBNAIL_PATH = "wallpaperThumbPath";

	/** The Constant FIELD_LOCK_MODE_SECURITY. */
	private static final String FIELD_LOCK_MODE_SECURITY = "isSecure";

	/** The Constant FIELD_LOCK_MODE_SECURITY_CODE. */
	private static final String FIELD_LOCK_MODE_SECURITY_CODE = "secureCode";

    /** The Constant FIELD_LOCK_MODE_ISSHOW_GUIDE. */
    private static final String FIELD_LOCK_MODE_ISSHOW_GUIDE = "isShowGuide";

    /** The Constant FIELD_LOCK_MODE_ISLOADED_CACHE. */
    private static final String FIELD_LOCK_MODE_ISLOADED_CACHE = "isLoadedCache";

    /** The Constant FIELD_LOCK_MODE_IS_FIRST_INIT. */
    private static final String FIELD_LOCK_MODE_IS_FIRST_INIT = "isFirstInit";

	/** The Constant FIELD_WALLPAPER_ID. */
    private static final String FIELD_WALLPAPER_ID = "wallpaperId";
	
	/** The Constant FIELD_THEME_SHOP_THUMB_URL. */
	private static final String FIELD_THEME_SHOP_THUMB_URL = "thumbUrl";
	
	/** The Constant FIELD_THEME_SHOP_PREVIEW_URL. */
	private static final String FIELD_THEME_SHOP_PREVIEW_URL = "previewUrl";

	/** The Constant FIELD_THEME_SHOP_ORI_URL. */
	private static final String FIELD_THEME_SHOP_ORI_URL = "oriUrl";

	/** The Constant FIELD_THEME_SHOP_SDK_VERSION. */
    private static final String FIELD_THEME_SHOP_SDK_VERSION = "supportSDKVersion";
    
    /** The need config mode. */
    private static final String FIELD_ENABLE_CONFIG_MODE = "requestConfig";
    
    // 作者、大小字段
    private static final String FIELD_AUTHOR = "author";
    /**
     * Both builds of the default row store a fixed value in this column.
     */
    private static final String FIELD_SIZE = "size";


	/** The context. */
	private Context context;
	
	/**
	 * Both arrays stay null until loadStringArrays fills them, so every caller of buildModeValues
	 * loads them first.
	 */
	private String[] modeNames = null;
	private String[] descriptions = null;

	/**
	 * Instantiates a new plugin database.
	 * @param context the context
	 */
	public PluginDatabase(Context context) {
		// The helper creates or upgrades the database only when it is first opened, by comparing
		// the stored version with DATABASE_VERSION.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// This is the full version 3 schema, so a fresh install never runs onUpgrade.
		String createTableSql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME
				+ " ("
				+ FIELD_ID
				+ " INTEGER PRIMARY KEY autoincrement,"
				+ FIELD_LOCKMODE_CURRENT
				+ " INTEGER , "
				+ FIELD_LOCKMODE_ID
				+ " INTEGER , "
				+ FIELD_LOCKMODE_ZIP_PATH
				+ " TEXT, "
				+ FIELD_LOCKMODE_APK_PATH
				+ " TEXT, "
				+ FIELD_LOCKMODE_IMG_UNSELECT_PATH
				+ " TEXT, "
				+ FIELD_LOCKMODE_IMG_SELECT_PATH
				+ " TEXT, "
				+ FIELD_LOCKMODE_NAME
				+ " TEXT, "
				+ FIELD_LOCKMODE_DESC
				+ " TEXT, "
				+ FIELD_LOCKMODE_APP_NAME
				+ " TEXT, "
				+ FIELD_LOCKMODE_WALLPAPER_PATH
				+ " TEXT, "
				+ FIELD_LOCKMODE_WALLPAPER_THUMBNAIL_PATH
				+ " TEXT, "
				+ FIELD_LOCK_MODE_SECURITY
				+ " INTEGER , "
				+ FIELD_LOCK_MODE_SECURITY_CODE
				+ " TEXT, "
		        + FIELD_LOCK_MODE_ISSHOW_GUIDE
		        + " INTEGER , "
		        + FIELD_LOCK_MODE_IS_FIRST_INIT
		        + " INTEGER, "
		        + FIELD_LOCK_MODE_ISLOADED_CACHE 
		        + " INTEGER, "
		        + FIELD_WALLPAPER_ID
		        + " INTEGER, "
		        + FIELD_THEME_SHOP_THUMB_URL + " TEXT, "
		        + FIELD_THEME_SHOP_PREVIEW_URL + " TEXT, "
		        + FIELD_THEME_SHOP_ORI_URL + " TEXT, "
		        + FIELD_THEME_SHOP_SDK_VERSION + " INTEGER , "
		        + FIELD_AUTHOR + " TEXT, "
		        + FIELD_SIZE + " INTEGER, "
		        + FIELD_ENABLE_CONFIG_MODE + " INTEGER" + ")";
		db.execSQL(createTableSql);
		
		// buildModeValues reads modeNames[0] and descriptions[0], so the arrays must be loaded
		// before it is called.
		loadStringArrays();
		try {
			db.beginTransaction();
			// The first argument 1 marks the seeded default as the current locker, and its row
			// gets modeId 0 from buildModeValues.
			ContentValues cv = buildModeValues(1, "DefaultLockerMode/DefaultLockerMode.apk", "asset:/DefaultLockerMode/wallpaper_big.jpg","asset:/DefaultLockerMode/wallpaper_small.jpg","DefaultLockerMode.apk");
			db.insert(TABLE_NAME, null, cv);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no fall-through between the cases, so case 1 adds the columns of case 2 itself
		// through addNewColumns.
		switch (oldVersion) {
		case 1:
			loadStringArrays();
			SqlUtils.addColumn(db, TABLE_NAME, FIELD_ENABLE_CONFIG_MODE, "INTEGER");
			// The columns must exist before getCurrentMode runs, because fromCursor reads
			// requestConfig, isFirstInit, author and size by name. If one were missing the lookup
			// would fail, the exception would be caught, and the current mode would come back
			// null.
			addNewColumns(db);
			// 删除id为0~5的锁屏后重新插入默认锁屏；当前锁屏不是id大于5的锁屏时，默认锁屏设为当前锁屏
			boolean isChange = true;
			PluginMode mode = getCurrentMode(db);
			// For example, if the current mode has id 7 then isChange is false and the current
			// flag stays with it. If the current id is 3, or no row is current, that row is
			// deleted below and the new default becomes current.
			if (mode != null && mode.getModeId() > 5) {
				isChange = false;
			}
			int modeId = isChange ? 1 : 0;
			
			try {
				db.beginTransaction();
				// Because every current row with an id from 0 to 5 is deleted here, the reinsert
				// below is what keeps a current mode in place.
				db.delete(TABLE_NAME, FIELD_LOCKMODE_ID + " = 0", null);
				db.delete(TABLE_NAME, FIELD_LOCKMODE_ID + " = 1", null);
				db.delete(TABLE_NAME, FIELD_LOCKMODE_ID + " = 2", null);
				db.delete(TABLE_NAME, FIELD_LOCKMODE_ID + " = 3", null);
				db.delete(TABLE_NAME, FIELD_LOCKMODE_ID + " = 4", null);
				db.delete(TABLE_NAME, FIELD_LOCKMODE_ID + " = 5", null);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			
			try {
				db.beginTransaction();
				// modeId here is the current-locker flag, 1 or 0. The row's own modeId is always
				// 0.
				ContentValues cv = buildModeValues(modeId,"DefaultLockerMode/DefaultLockerMode.apk", 
                        "asset:/DefaultLockerMode/wallpaper_big.jpg", 
                        "asset:/DefaultLockerMode/wallpaper_small.jpg", 
                        "DefaultLockerMode.apk");
				db.insert(TABLE_NAME, null, cv);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// 为id大于0的锁屏的图片和壁纸路径加上 file:// 前缀
            Cursor cursor = null;
            try {
                db.beginTransaction();
                // This runs after the default row is reinserted, and because the loop skips ids of
                // 0 or less, the default's asset: paths are left unprefixed.
                cursor = db.query(TABLE_NAME, null, null,
                        null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int mId = cursor.getInt(cursor.getColumnIndex(FIELD_LOCKMODE_ID));
                        if (mId <= 0) {
                            continue;
                        }
                        String littlePicPath = cursor.getString(cursor.getColumnIndex(FIELD_LOCKMODE_IMG_UNSELECT_PATH));
                        String bigPicPath = cursor.getString(cursor.getColumnIndex(FIELD_LOCKMODE_IMG_SELECT_PATH));
                        String wallPaperPath = cursor.getString(cursor.getColumnIndex(FIELD_LOCKMODE_WALLPAPER_PATH));
                        String wallPaperThumbPath = cursor.getString(cursor.getColumnIndex(FIELD_LOCKMODE_WALLPAPER_THUMBNAIL_PATH));
                        ContentValues cv = new ContentValues();
                        // withFilePrefix keeps a null path null. Any exception here lands in the
                        // catch below, setTransactionSuccessful is skipped, and every prefix update
                        // in this block rolls back.
                        cv.put(FIELD_LOCKMODE_IMG_UNSELECT_PATH, withFilePrefix(littlePicPath));
                        cv.put(FIELD_LOCKMODE_IMG_SELECT_PATH, withFilePrefix(bigPicPath));
                        cv.put(FIELD_LOCKMODE_WALLPAPER_PATH, withFilePrefix(wallPaperPath));
                        cv.put(FIELD_LOCKMODE_WALLPAPER_THUMBNAIL_PATH, withFilePrefix(wallPaperThumbPath));
                        // Rows are matched by modeId, so each row sharing that id gets the values
                        // built from the row read here.
                        db.update(TABLE_NAME, cv, FIELD_LOCKMODE_ID + " = " + mId, null);
                    } while (cursor.moveToNext());
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.endTransaction();
            }
            break;
		case 2:
            // Version 2 already has requestConfig, so only the three later columns are added.
            addNewColumns(db);
		    break;
		}

	}

    /**
     * How existing rows are filled for these new columns is left to SqlUtils.addColumn.
     */
    private static void addNewColumns(SQLiteDatabase db) {
        SqlUtils.addColumn(db, TABLE_NAME, FIELD_LOCK_MODE_IS_FIRST_INIT, "INTEGER");
        SqlUtils.addColumn(db, TABLE_NAME, FIELD_AUTHOR, "TEXT");
        SqlUtils.addColumn(db, TABLE_NAME, FIELD_SIZE, "INTEGER");
    }
	
	/**
	 * Prepends the file:// prefix if the path does not start with it.
	 * @param path the path
	 * @return the prefixed path
	 */
	private static String withFilePrefix(String path) {
        if (path == null) {
            return null;
        }
        String filePrefix = "file:" + File.separator + File.separator;
        // Paths that already carry the prefix are returned unchanged, so running the rewrite a
        // second time does not double it.
        if (!path.startsWith(filePrefix)) {
            return filePrefix + path;
        }
	    return path;
    }

    /**
	 * Builds the values of the default lock mode.
	 * @param curentLock the current locker flag
	 * @param modeAppPath the mode app path
	 * @param modeBigPicPath the mode big pic path
	 * @param modeLittlePicPath the mode little pic path
	 * @param pluginAppName the plugin app name
	 * @return content values
	 */
	private ContentValues buildModeValues(int curentLock,
			String modeAppPath, String modeBigPicPath, String modeLittlePicPath, String pluginAppName) {
		ContentValues cv = new ContentValues();
		cv.put(FIELD_LOCKMODE_CURRENT, curentLock);
		// Every default row uses modeId 0, which both the delete of ids 0 to 5 and the skip in the
		// prefix loop depend on.
		cv.put(FIELD_LOCKMODE_ID, 0);
		cv.put(FIELD_LOCKMODE_NAME, modeNames[0]);
		cv.put(FIELD_LOCKMODE_DESC, descriptions[0]);
		cv.put(FIELD_LOCK_MODE_ISLOADED_CACHE, 0);
		cv.put(FIELD_LOCKMODE_APK_PATH, modeAppPath);
		cv.put(FIELD_LOCKMODE_IMG_SELECT_PATH, modeBigPicPath);
		cv.put(FIELD_LOCKMODE_IMG_UNSELECT_PATH, modeLittlePicPath);
		cv.put(FIELD_LOCKMODE_APP_NAME, pluginAppName);
		
		// The typed null writes SQL NULL, so the default has no wallpaper until one is set
		// elsewhere.
		cv.put(FIELD_LOCKMODE_WALLPAPER_PATH, (String) null);
        cv.put(FIELD_LOCKMODE_WALLPAPER_THUMBNAIL_PATH, (String) null);
        cv.put(FIELD_SIZE, 0xc9);
        
		return cv;
	}
	
	/**
	 * 读取当前锁屏信息.
	 */
	public static PluginMode getCurrentMode(SQLiteDatabase db) {
		PluginMode mode = null;
		try {
			// The query asks for all columns, which fromCursor then reads by name.
			Cursor c = db.query(TABLE_NAME, null,
					FIELD_LOCKMODE_CURRENT + " = 1", null, null, null, null);
			if (c != null) {
				// If more than one row is flagged current, the last one the cursor returns wins.
				// With no match, mode stays null.
				while (c.moveToNext()) {
					mode = PluginMode.fromCursor(c);
				}
				c.close();
			}
		} catch (Exception e) {
			// On failure the exception is logged only in debug builds, and the method returns null
			// as if no mode were current.
			if (AppConfig.debug) {
				DebugLog.error("LockModeDataBase",
						"getCurrentlockMode get exception:" + e.getMessage());
			}
		}
		return mode;
	}
	
	/**
	 * The arrays come from resources, so their first entries follow the device's current locale
	 * when the default row is built.
	 */
	private void loadStringArrays() {
		modeNames = context.getResources().getStringArray(CoreResources.ArrayResourceIds.modeNames);
		descriptions = context.getResources().getStringArray(CoreResources.ArrayResourceIds.descriptions);
	}
}
