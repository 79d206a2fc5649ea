/*
 * Stand-in for the Umeng update SDK (an outside service that can't be had here): the callback
 * interface the app implements.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	/**
	 * @param updateStatus 0 an update is waiting, 1 none is waiting, 3 the check failed
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
