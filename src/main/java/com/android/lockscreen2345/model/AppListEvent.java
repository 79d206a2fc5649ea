package com.android.lockscreen2345.model;

import java.util.ArrayList;

/**
 * The soft package list, posted for the screen whose tag is target.
 */
public final class AppListEvent {
	public String target;
	public ArrayList<AppInfo> apps;
}
