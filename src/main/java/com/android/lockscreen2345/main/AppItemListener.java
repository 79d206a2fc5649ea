package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.AppItemHolder;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

/**
 * Every row of the app list is an AppItemHolder whose switch reports to the tab's status
 * listener.
 */
final class AppItemListener implements ItemHolderFactory<Object> {
	final AppLockerMainTab tab;

	AppItemListener(AppLockerMainTab tab) {
		this.tab = tab;
	}

	@Override
	public ItemHolder<Object> createHolder(int viewType) {
		return new AppItemHolder(tab.statusListener);
	}
}
