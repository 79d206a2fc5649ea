/*
 * Pager adapter with a fixed page count that asks the subclass for each page once and caches the
 * fragment per position, reusing it on later getItem calls.
 */
package com.android.lockscreen2345.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.lockscreen2345.base.SimpleBaseFragment;

public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private final int count;
	private final Fragment[] fragments;

	public MyFragmentPagerAdapter(FragmentManager fm, int count) {
		super(fm);
		 // The backing array holds SimpleBaseFragment, so createFragment must return that type or
		 // storing it throws ArrayStoreException.
		 fragments = new SimpleBaseFragment[count];
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
	    Fragment fragment = fragments[position] != null ? fragments[position] : createFragment(position);
	    fragments[position] = fragment;
	    return fragment;
    }

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * 创建对应位置的fragmnt
	 * 
	 * @param position
	 */
	public abstract Fragment createFragment(int position);

}
