/*
 * Pager adapter for the user tab. It passes a count of two pages to its superclass. Position 0
 * builds a MyLockerFragment and position 1 a MyWallpaperFragment. Any other position yields null.
 */
package com.android.lockscreen2345.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.lockscreen2345.adapter.MyFragmentPagerAdapter;
import com.android.lockscreen2345.base.SimpleBaseFragment;
import com.android.lockscreen2345.main.fragment.user.MyLockerFragment;
import com.android.lockscreen2345.main.fragment.user.MyWallpaperFragment;

final class UserPagerAdapter extends MyFragmentPagerAdapter {
	final UserMainTab tab;

	UserPagerAdapter(UserMainTab tab, FragmentManager fm) {
		super(fm, 2);
		this.tab = tab;
	}

	@Override
	public Fragment createFragment(int position) {
		SimpleBaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new MyLockerFragment();
			break;
		case 1:
			fragment = new MyWallpaperFragment();
			break;
		}
		return fragment;
	}
}
