package com.android.lockscreen2345.activity.applocker;

import android.content.Intent;
import android.view.View;

/**
 * Switches the setup from a pattern to a number password: the caller is answered with 100001 and
 * "lock_type_change" 4, and opens NumberPwdActivity for the same request.
 */
final class StartNumberPwdClickListener implements View.OnClickListener {
	final NineGridActivity activity;

	StartNumberPwdClickListener(final NineGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent data = new Intent();
		data.putExtra("lock_type_change", 4);
		activity.setResult(100001, data);
		activity.finish();
	}
}
