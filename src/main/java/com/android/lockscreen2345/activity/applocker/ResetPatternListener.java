/*
 * Drops the first pattern drawn in setup so the next drawing starts over. It clears the grid and
 * shows the number password link again while hiding the retry link.
 */
package com.android.lockscreen2345.activity.applocker;

import android.view.View;

import com.android.lockscreen2345.R;

final class ResetPatternListener implements View.OnClickListener {
	final NineGridActivity activity;

	ResetPatternListener(final NineGridActivity activity) {
		this.activity = activity;
	}

	 public final void onClick(View view) {
		activity.firstPattern = null;
		activity.lockPatternView.clearPattern();
		activity.tipsText.setText(R.string.lockscreen_access_app_pattern_start);
		activity.retryDrawLink.setVisibility(View.GONE);
		activity.startNumberPwdLink.setVisibility(View.VISIBLE);
	}
}
