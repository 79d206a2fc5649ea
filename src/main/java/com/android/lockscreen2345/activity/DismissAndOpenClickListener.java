/*
 * Closes the apply dialog, then 200 ms later sends the lock broadcast through OpenLockAppRunnable,
 * posted to the looper of the thread that handled the click.
 */
package com.android.lockscreen2345.activity;

import android.os.Handler;
import android.view.View;

final class DismissAndOpenClickListener implements View.OnClickListener {

	final ScreenLockDetailActivity activity;

	DismissAndOpenClickListener(ScreenLockDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
        activity.applyDialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(new OpenLockAppRunnable(this), 200);
    }

}
