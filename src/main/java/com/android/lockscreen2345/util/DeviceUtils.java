/*
 * Static helpers that read device and app facts through the SLApplication singleton: screen sizes,
 * density conversion, device id, package version, resources and running process names. Display
 * metrics and the width and height are fetched once and cached in static fields behind
 * double-checked locks; a cached size of zero or less counts as unset and is read again.
 */
package com.android.lockscreen2345.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;

import java.util.List;

public class DeviceUtils {

	/**
	 * Holds -1 until first read; once positive it is never refreshed.
	 */
	private static int cachedWidth = -1;

	private static int cachedHeight = -1;

	private static DisplayMetrics displayMetrics = null;

	private static DisplayMetrics getDisplayMetrics() {
		if (displayMetrics == null) {
			synchronized (DeviceUtils.class) {
				if (displayMetrics == null) {
					displayMetrics = SLApplication.getInstance().getAppContext().getResources().getDisplayMetrics();
				}
			}
		}
		return displayMetrics;
	}

	private static void ensureHeight() {

		if (cachedHeight <= 0) {

			synchronized (DeviceUtils.class) {

				if (cachedHeight <= 0) {
					cachedHeight = getDisplayMetrics().heightPixels;
				}
			}
		}
	}

	private static void ensureWidth() {

		if (cachedWidth <= 0) {
			synchronized (DeviceUtils.class) {
				if (cachedWidth <= 0) {
					cachedWidth = getDisplayMetrics().widthPixels;
				}
			}
		}
	}

	/**
	 * 屏幕的大边。
	 * 
	 * @return
	 */
	public static int getMaxScreenSide() {
		ensureHeight();
		ensureWidth();
		// E.g. a 1080 by 1920 display gives 1920 whichever way it was held when first read.
		return cachedWidth > cachedHeight ? cachedWidth : cachedHeight;
	}

	/**
	 * Height of a detail preview: three quarters of the long screen side, where the detail panel
	 * below it starts (DetailLayoutController).
	 */
	public static int getPreviewHeight() {
		// E.g. a long side of 1920 gives 1440; integer division drops any fraction, so 1918 gives
		// 1438.
		return getMaxScreenSide() * 3 / 4;
	}

	/**
	 * 屏幕的小边。
	 * 
	 * @return
	 */
	public static int getMinScreenSide() {
		ensureWidth();
		ensureHeight();
		return cachedWidth > cachedHeight ? cachedHeight : cachedWidth;
	}

	/**
	 * dip转像素
	 * 
	 * @param dip
	 * @return
	 */
	public static int dipToPx(float dip) {
		float scale = getDisplayMetrics().density;
		// Adding 0.5 rounds half up for positive values: 7 dip at density 1.5 gives 10.5 + 0.5 =
		// 11.0, so 11 px.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * 返回设备ＩＭＥＩ
	 * 
	 * @return
	 */
	public static String getDeviceId() {
		SLApplication ctx = SLApplication.getInstance();
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 返回应用版本号
	 * 
	 * @return
	 */
	public static int getVersionCode() {
		PackageInfo pi = getPackageInfo();
		// -1 stands for an unknown version when the package lookup failed.
		return pi == null ? -1 : pi.versionCode;
	}

	/**
	 * 返回应用的版本信息
	 * 
	 * @return
	 */
	public static final PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			PackageManager pm = SLApplication.getInstance().getAppContext().getPackageManager();
			// Flags 0 asks for basic package info only; a missing package is swallowed, leaving
			// null.
			packageInfo = pm.getPackageInfo(SLApplication.getInstance().getAppContext().getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	public static String getStringFormatted(int id, Object... objs) {
		String val = null;
		try {
			// Uses the resource string as a format pattern; an unknown id yields null instead of
			// throwing.
			val = SLApplication.getInstance().getResources().getString(id, objs);
		} catch (Resources.NotFoundException e) {

		}
		return val;
	}

	public static final Resources getResources() {
		return SLApplication.getInstance().getResources();
	}

	public static Drawable loadBgColorDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.enter_diy_bgcolor);
	}

	/**
	 * id小于0时返回null
	 * 
	 * @param context
	 * @param id
	 * @return
	 * @Method decodeResourceSafe
	 */
	public static Bitmap decodeResourceSafe(Context context, int id) {
		Bitmap ret = null;
		// Negative ids return null without decoding.
		if (id < 0) {
			return ret;
		}
		ret = BitmapFactory.decodeResource(context.getResources(), id);
		return ret;
	}

	/**
	 * 根据进程id，查询进程的名字
	 * 
	 * @param context
	 * @param pid
	 * @return
	 */
	public static String getProcessName(Context context, int pid) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The list may be null, in which case, as when no entry has the pid, the result is null.
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps != null) {
			for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
				if (procInfo.pid == pid) {
					return procInfo.processName;
				}
			}
		}
		return null;
	}
}
