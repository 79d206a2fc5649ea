package com.android.lockscreen2345.activity.applocker;

import android.content.Intent;
import android.view.View;

/**
 * Switches the setup from a number password to a pattern: the caller is answered with 100001 and
 * "lock_type_change" 3, and opens NineGridActivity for the same request.
 */
final class UsePatternLockClickListener implements View.OnClickListener {
	final NumberPwdActivity activity;

	UsePatternLockClickListener(final NumberPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent data = new Intent();
		data.putExtra("lock_type_change", 3);
		activity.setResult(100001, data);
		activity.finish();
	}
}
