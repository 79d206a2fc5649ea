package com.android.lockscreen2345.model;

import android.graphics.drawable.Drawable;

import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;

/**
 * An app of the app-lock list: from the server's soft package list, the stored list or the
 * AppLockList table.
 */
public final class AppInfo implements ModelObject {
	public static final Parsable.Parser<AppInfo> parser = new AppInfoParser();

	public String packageName;
	public String appName;
	/** 1 common apps, 2 other apps, -1 none. */
	public int section;
	public boolean locked;
	public boolean hasUnlock;
	public Drawable icon;
}
