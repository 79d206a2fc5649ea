/*
 * Copies the "city.db" asset off the calling thread and records in preferences, under
 * "is_city_db_ready", whether the copy succeeded.
 */
package com.android.lockscreen2345.app;

import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.util.CommonUtils;

final class CityDbCopyThread extends Thread {
	
	CityDbCopyThread(SLApplication application) {
		this.application = application;
	}
	
	@Override
	public final void run() {
		boolean result = CommonUtils.copyAsset(application.getAppContext(), "city.db");
		AppPrefs.putBoolean("is_city_db_ready", result);
	}
	
	final SLApplication application;
}
