/*
 * When the oval progress view reports that applying has finished, marks that view as applied first
 * and then asks the detail activity to install the lock screen.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.view.OvalProgressView;

final class ApplyCallback implements OvalProgressView.OnApplyListener {

    final ScreenLockDetailActivity activity;

    ApplyCallback(ScreenLockDetailActivity screenLockDetailActivity) {
        this.activity = screenLockDetailActivity;
    }

    @Override
    public final void onApplyed() {
        activity.progressView.setState(OvalProgressView.State.APPLYED);
        activity.applyLockScreen();
    }
}
