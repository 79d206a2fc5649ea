/*
 * Handles the progress view's applying callback by first marking the view as APPLYED and then
 * applying the currently shown lock on the detail activity.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.view.OvalProgressView;

final class DetailApplyListener implements OvalProgressView.OnApplyingListener {
    final ScreenLockDetailActivity detailActivity;

    DetailApplyListener(ScreenLockDetailActivity activity) {
        super();
        detailActivity = activity;
    }

    @Override
    public final void onApplying() {
        detailActivity.progressView.setState(OvalProgressView.State.APPLYED);
        detailActivity.applyCurrentLock();
    }
}
