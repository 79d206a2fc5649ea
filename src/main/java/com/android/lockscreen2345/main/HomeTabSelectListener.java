/*
 * Handles two tab bar callbacks. Selecting a tab view clears that tab's new-mark bit in the
 * activity's newTagFlag, saves the flag to WeatherPrefs and hides the tab's dot. Selecting a tab
 * switches the view pager to that page without animation.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.view.TabLayout;

/**
 * 选择了某个 Tab
 */
final class HomeTabSelectListener implements TabLayout.TabLayoutListener {
	final HomeActivity activity;

	HomeTabSelectListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabViewSelected(View view, int position) {
		int bit;
		// 每个 Tab 在标志位中占 4 位，最低位表示是否显示 new 标记
		if (activity.newTagFlag != 0 && ((activity.newTagFlag >> (bit = position * 4)) & 0x1) == 1) {
			activity.newTagFlag &= ~(1 << bit);
			WeatherPrefs.putInt("new_tag_above_version_2.3", activity.newTagFlag);
			View dot = view.findViewById(R.id.dot);
			dot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabSelected(int position) {
		activity.viewPager.setCurrentItem(position, false);
	}

}
