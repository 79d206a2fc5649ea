/*
 * Handles the first step of setting a number password: it keeps the typed code as firstPwd and
 * switches the screen to the confirm step, where the OK button shows.
 */
package com.android.lockscreen2345.activity.applocker;

import android.text.TextUtils;
import android.view.View;

import com.android.lockscreen2345.R;

final class NextClickListener implements View.OnClickListener {
	final NumberPwdActivity activity;

	NextClickListener(final NumberPwdActivity activity) {
		this.activity = activity;
	}

	 public final void onClick(View view) {
		String pwd = activity.inputPwd.toString();
		// Exactly four characters are required. Any other length only resets the tip and keeps the
		// input.
		if (TextUtils.isEmpty(pwd) || pwd.length() != 4) {
			activity.tipsText.setText(R.string.lockscreen_access_numberpwd_start);
			return;
		}
		activity.firstPwd = pwd;
		activity.clearInput();
		activity.tipsText.setText(R.string.lockscreen_access_numberpwd_restart);
		activity.nextButton.setVisibility(View.GONE);
		activity.okButton.setVisibility(View.VISIBLE);
	}
}
