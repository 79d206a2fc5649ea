/*
 * Restarts number password setup by emptying the input, forgetting firstPwd and swapping OK back
 * to Next.
 */
package com.android.lockscreen2345.activity.applocker;

import android.view.View;

import com.android.lockscreen2345.R;

final class ResetClickListener implements View.OnClickListener {
	final NumberPwdActivity activity;

	ResetClickListener(final NumberPwdActivity activity) {
		this.activity = activity;
	}

	 public final void onClick(View view) {
		int length = activity.inputPwd.length();
		if (length > 0) {
			activity.inputPwd.delete(0, length);
			activity.refreshStars();
		}

		activity.nextButton.setVisibility(View.VISIBLE);
		activity.okButton.setVisibility(View.GONE);
		activity.nextButton.setEnabled(false);
		activity.tipsText.setText(R.string.lockscreen_access_numberpwd_start);

		// Clearing firstPwd means a later full input makes refreshStars enable Next instead of OK.
		activity.firstPwd = null;
	}
}
