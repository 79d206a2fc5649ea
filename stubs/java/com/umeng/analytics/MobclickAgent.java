/*
 * Stand-in for the Umeng analytics SDK (an outside analytics service that can't be had here). It
 * takes the app's events and page visits and writes them to the log; nothing is sent anywhere.
 * Timed events (onEventBegin/onEventEnd) log their length.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final HashMap<String, Long> begun = new HashMap<String, Long>();

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.d(TAG, "event " + eventId + " " + map);
	}

	public static synchronized void onEventBegin(Context context, String eventId) {
		begun.put(eventId, System.currentTimeMillis());
	}

	public static synchronized void onEventEnd(Context context, String eventId) {
		Long start = begun.remove(eventId);
		if (start != null) {
			Log.d(TAG, "event " + eventId + " lasted " + (System.currentTimeMillis() - start) + " ms");
		}
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getName());
	}
}
