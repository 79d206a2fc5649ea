/*
 * Lists five home tabs, each pairing an icon drawable resource id with a title string resource id;
 * ordinal() follows declaration order, from Recommend to My.
 */
package com.android.lockscreen2345.model;

import com.android.lockscreen2345.R;

public enum HomeTab {
	Recommend(R.drawable.home_recommend, R.string.home_recommend),
	Locktype(R.drawable.home_keyguard, R.string.home_keyguard),
	Wallpaper(R.drawable.home_wallpaper, R.string.home_wallpaper),
	AppLock(R.drawable.home_applock, R.string.home_applock),
	My(R.drawable.home_user, R.string.home_user);
	
	public int iconRes;
	public int titleRes;
	
	private HomeTab(int iconRes, int titleRes) {
		this.iconRes = iconRes;
		this.titleRes = titleRes;
	}
}
