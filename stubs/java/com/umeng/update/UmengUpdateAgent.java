/*
 * Stand-in for the Umeng update SDK (an outside service that can't be had here). It takes the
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

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** No dialog is ever shown, so the setting changes nothing here. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	/** Every check answers "no update", on any network, so the setting changes nothing here. */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/** There is no online configuration to check. */
	public static void setUpdateCheckConfig(boolean checkConfig) {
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
