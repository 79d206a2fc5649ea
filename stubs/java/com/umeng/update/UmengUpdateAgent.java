/*
 * Stand-in for the Umeng update SDK (an outside service that can't be had here). It keeps the
 * settings the app makes and answers every check with "no update is waiting" (status 1) on the
 * main thread, as the SDK's callback arrives; it never shows a dialog of its own.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** Status passed to the listener: no update is waiting. */
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	private static boolean updateAutoPopup = true;
	private static boolean updateOnlyWifi = true;
	private static boolean updateCheckConfig = true;

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateCheckConfig(boolean checkConfig) {
		updateCheckConfig = checkConfig;
	}

	public static void update(Context context) {
		final UmengUpdateListener listener = updateListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		});
	}

	/** Only called for status 0, which this stand-in never gives; shows nothing. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
