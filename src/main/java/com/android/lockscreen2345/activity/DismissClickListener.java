/*
 * Click handler that only dismisses the detail activity's apply dialog and takes no further
 * action.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final ScreenLockDetailActivity activity;

	DismissClickListener(ScreenLockDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
        activity.applyDialog.dismiss();
    }
}
