/*
 * Builds one HomeTabHolder for each home-tab item and ignores the type index, so every tab gets
 * the same kind of holder. Each holder receives the activity's newTagFlag value as it stands when
 * the holder is made, along with the shared layout params.
 */
package com.android.lockscreen2345.main;

import android.widget.LinearLayout;

import com.android.lockscreen2345.holder.HomeTabHolder;
import com.android.lockscreen2345.model.HomeTab;
import com.taltatro.core.views.adapter.ItemHolderFactory;
import com.taltatro.core.views.adapter.ItemHolder;

/**
 * 创建首页 Tab 的 item holder
 */
final class HomeGridItemFactory implements ItemHolderFactory<HomeTab> {
	final HomeActivity activity;
	private final LinearLayout.LayoutParams params;

	HomeGridItemFactory(HomeActivity activity, LinearLayout.LayoutParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public ItemHolder<HomeTab> createHolder(int typeIndex) {
		return new HomeTabHolder(activity.newTagFlag, params);
	}
}
