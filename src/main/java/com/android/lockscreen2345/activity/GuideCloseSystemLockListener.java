/*
 * Stores the has_close_systemlock flag in preferences and then finishes the guide activity, so the
 * flag is written before the screen closes.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.data.WeatherPrefs;

final class GuideCloseSystemLockListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideCloseSystemLockListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WeatherPrefs.putBoolean("has_close_systemlock", true);
		activity.finish();
	}
}
