/*
 * Holds broadcast action names built from the app's package name and the storage directories
 * derived from the lock styles root.
 */
package com.android.lockscreen2345.app;

import com.android.lockscreen2345.util.ImageTools;

public final class AppPaths {
	/**
	 * Read during class initialization, so SLApplication must already be set up when AppPaths is
	 * first touched.
	 */
	private static final String packagePrefix = SLApplication.getInstance()
			.getAppContext().getPackageName() + ".";

	public static final class LockTypeActions {
		/** * 锁屏类型切换成功的action */
		public static final String ACTION_LOCKTYPE_CHANGED = packagePrefix
				+ ".locktype.changed";
		/** * 锁屏栏目切换的action */
		public static final String ACTION_LOCKTYPE_SWITCH = packagePrefix
				+ ".locktype.switch";
	}

	/**
	 * 基础文件目录
	 */
	public static final String externalRoot = ImageTools.getLockStylesDir();

	/**
	 * 下载文件目录
	 */
	public static final String downloadDir = externalRoot + "Download/";

	/**
	 * 锁屏目录的路径
	 */
	public static final String lockerDir = externalRoot + "Locker/";

}
