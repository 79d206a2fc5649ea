/*
 * Routes a tap on the header's left area to the activity's goBack.
 */
package com.android.lockscreen2345.base;

import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
	final TitleBaseActivity activity;

	TitleBackClickListener(TitleBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.goBack();
	}
}
