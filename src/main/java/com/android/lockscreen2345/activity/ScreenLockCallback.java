/*
 * Receives callbacks from a lock screen view for the detail activity: a true flag refreshes the
 * reset view, a false flag does nothing, and a new secure code is set on the current lock info and
 * then saved through LockerDataManager.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.lockscreen.view.EmptyViewCallbackListener;
import com.taltatro.core.engine.lock.manager.LockerDataManager;

final class ScreenLockCallback extends EmptyViewCallbackListener {

    final ScreenLockDetailActivity activity;

    ScreenLockCallback(ScreenLockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewCallback(boolean whichView) {
        if (whichView)
            activity.refreshResetView();
    }

    @Override
    public final void onSecureCodeCallback(String secureCode) {
        activity.currentLockInfo.setSecureCode(secureCode);
        // The code is set on the lock info before updatePlugin, so the saved plugin carries the
        // new value.
        LockerDataManager.getInstance().updatePlugin(activity.currentLockInfo);
    }
}
