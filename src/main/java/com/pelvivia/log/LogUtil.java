/*
 * Supplies the device identifiers, random strings and session ids used in the log header. getUID
 * takes the first usable value from IMEI, then the Wi-Fi MAC, then a random string. It caches the
 * result in the static uid and writes it to the default shared preferences under "uid", where
 * getUIDPreference reads it back.
 */
package com.pelvivia.log;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class LogUtil {
	private static String tag = "LogUtil";
	/**
	 * Process-wide cache: once it is non-empty, getUID reuses it without querying the device
	 * again.
	 */
	public static String uid = null;

	/**
	 * 获取IMEI
	 * 
	 * @return
	 */

	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// API 29+ refuses the IMEI to ordinary apps: it is then missing, and getUID falls back
		String imei = null;
		try {
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
		}
		return imei;
	}

	public static String get10RandNumber() {
		// The text of Math.random is cut to its last 10 characters: "0.7312049586123457" gives
		// "9586123457" and the result is "#9586123457". A shorter text is kept whole.
		String randomstr = String.valueOf(Math.random());
		if (randomstr != null && randomstr.length() > 10) {
			randomstr = randomstr.substring(randomstr.length() - 10, randomstr.length());
		}
		return "#" + randomstr;
	}

	/**
	 * Same as get10RandNumber, with the prefix and the kept length given by the caller.
	 */
	public static String getRandNumber(String str, int count) {
		String randomstr = String.valueOf(Math.random());
		if (randomstr != null && randomstr.length() > count) {
			randomstr = randomstr.substring(randomstr.length() - count, randomstr.length());
		}
		return str + randomstr;
	}

	public static String getMac(Context mContext) {
		WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		// With no connection info the result is ""; a null address stays null, and otherwise the
		// colons are removed, so "aa:bb:cc" becomes "aabbcc".
		WifiInfo info = wm.getConnectionInfo();
		String mac = "";
		if (info != null) {
			mac = info.getMacAddress();
		}
		if (mac != null) {
			mac = mac.replaceAll(":", "");
		}
		return mac;
	}

	public static String getUID(Context context) {
		if (TextUtils.isEmpty(uid)) {
			uid = getIMEI(context);
			if (uid == null || uid.equals("")) {
				uid = getMac(context);
			}

			// A missing IMEI, an empty MAC or the one fixed MAC value checked here all fall
			// through to a "#" prefix plus up to 14 random characters.
			if (uid == null || uid.equals("") || uid.equals("020000000000")) {
				uid = getRandNumber("#", 14);
			}
		}
		// The uid is written to preferences on every call, including when the cached value is
		// reused.
		saveUIDPreference(context, uid);
		return uid;

	}

	/**
	 * 将生成的uid保存到文件中。
	 *
	 *
	 */

	public static void saveUIDPreference(Context mContext, String uid) {
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("uid", uid).commit();
	}

	/**
	 * 获取保存的uid。
	 *
	 * @param mContext
	 * @return
	 */

	public static String getUIDPreference(Context mContext) {
		return PreferenceManager.getDefaultSharedPreferences(mContext).getString("uid", "");
	}

	public static String getSessionId(Context pContext) {
		// The session id is the current epoch time in milliseconds as decimal text; the context is
		// not read.
		String sessionIdStr = String.valueOf(System.currentTimeMillis());
		if (TextUtils.isEmpty(sessionIdStr)) {
			sessionIdStr = get10RandNumber();
		}
		return sessionIdStr;
	}

}
