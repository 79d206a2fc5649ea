/*
 * On first run only, stores the default slide selections: slot one on each side is set to 1 and
 * slots two to four to 0.
 */
package com.android.lockscreen2345.app;

import com.android.lockscreen2345.data.AppPrefs;

final class SlideDefaultsInitializer implements Runnable {
	
	SlideDefaultsInitializer(SLApplication application) {
		this.application = application;
	}
	
	@Override
	public final void run() {
		boolean isFirst = AppPrefs.getBoolean("is_first_set_slide_value", true);
		if (isFirst) {
			// left
			AppPrefs.putInt("left_one_selected", 1);
			AppPrefs.putInt("left_two_selected", 0);
			AppPrefs.putInt("left_three_selected", 0);
			AppPrefs.putInt("left_four_selected", 0);
			
			// right
			AppPrefs.putInt("right_one_selected", 1);
			AppPrefs.putInt("right_two_selected", 0);
			AppPrefs.putInt("right_three_selected", 0);
			AppPrefs.putInt("right_four_selected", 0);
			
			// The flag is written last, so if the run stops early it stays true and all defaults
			// are written again next time.
			AppPrefs.putBoolean("is_first_set_slide_value", false);
		}
	}
	
	final SLApplication application;
}
