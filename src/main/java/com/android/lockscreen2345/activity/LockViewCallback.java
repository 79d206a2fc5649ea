/*
 * Receives the plugin's view result after a secure mode is applied. It re-enables pager paging,
 * then either applies the lock screen on success or resets the progress to UNAPPLY on failure. It
 * also stores any secure code on the current lock info.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.lockscreen.view.EmptyViewCallbackListener;
import com.android.lockscreen2345.view.OvalProgressView;

final class LockViewCallback extends EmptyViewCallbackListener {

    final LockPluginCallback owner;

    LockViewCallback(LockPluginCallback p) {
        owner = p;
    }

    @Override
    public final void onViewCallback(boolean result) {
        super.onViewCallback(result);
        owner.activity.viewPager.setScrollEnabled(true);
        if (result) {
            owner.activity.applyLockScreen();
        } else {
            owner.activity.progressView.setState(OvalProgressView.State.UNAPPLY);
        }
    }

    @Override
    public final void onSecureCodeCallback(String code) {
        super.onSecureCodeCallback(code);
        owner.activity.currentLockInfo.setSecureCode(code);
    }
}
