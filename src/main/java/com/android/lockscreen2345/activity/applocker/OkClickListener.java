/*
 * Passes the OK tap to NumberPwdActivity.checkPwd, which compares the entry and saves it on a
 * match.
 */
package com.android.lockscreen2345.activity.applocker;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
	final NumberPwdActivity activity;

	OkClickListener(final NumberPwdActivity activity) {
		this.activity = activity;
	}

	 public final void onClick(View view) {
		activity.checkPwd();
	}
}
