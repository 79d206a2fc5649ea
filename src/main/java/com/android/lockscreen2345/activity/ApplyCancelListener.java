/*
 * Dismisses the detail screen's apply dialog, then 200 ms later sends the locker broadcast through
 * DolockerLaunchRunnable, posted on a handler for the clicking thread.
 */
package com.android.lockscreen2345.activity;

import android.os.Handler;
import android.view.View;

final class ApplyCancelListener implements View.OnClickListener {
    final ScreenLockDetailActivity activity;

    ApplyCancelListener(ScreenLockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.applyDialog.dismiss();
        new Handler().postDelayed(new DolockerLaunchRunnable(this), 200L);
    }
}
