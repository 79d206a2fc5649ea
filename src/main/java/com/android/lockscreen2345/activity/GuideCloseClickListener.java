/*
 * Finishes the guide activity when clicked, writing no preference.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class GuideCloseClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideCloseClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
