/*
 * Closes the guide screen; on MIUI V5 devices only, it first stores the v5_set_float flag, while
 * on other devices it just finishes.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;

final class GuideFloatClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideFloatClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (LockerManager.isMiuiV5()) {
			WeatherPrefs.putBoolean("v5_set_float", true);
		}
		activity.finish();
	}
}
