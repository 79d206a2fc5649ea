/*
 * Reacts to lock engine state changes. The no-argument onStateChanged handles a completed unlock:
 * it clears the first-init flag in the saved mode info, forces garbage collection, sends the user
 * home, plays the unlock sound and records the unlock statistic, then releases the engine last.
 * The Bundle variant shows the lock screen again by marking it as showing and queueing the bundle
 * before starting it, and it ignores a null bundle.
 */
package com.android.lockscreen2345.lockscreen.helper;

import android.content.Context;
import android.os.Bundle;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.lockscreen.UnlockSoundPlayer;
import com.android.lockscreen2345.util.AppUtils2;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.lock.StateCallback;
import com.taltatro.core.engine.lock.db.LockModeInfo;

public final class LockerCallback implements StateCallback {
    private Context context;

    public LockerCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onStateChanged() {
        LockModeInfo modeInfo = SLApplication.getInstance().getLockManager().getLockModeInfo();
        modeInfo.setFirstInit(false);
        AppSettings.saveLockModeInfo(modeInfo);
        CommonTools.forceGc();
        AppUtils2.goHome(context);
        UnlockSoundPlayer.getInstance().playUnlockSound();
        StatisticUtils.unLock();
        LockerManager.getInstance().releaseEngine();
    }

    @Override
    public final void onStateChanged(Bundle bundle) {
        if (bundle != null) {
            LockerManager.getInstance().setLockShowing(true);
            LockerManager.getInstance().pushBundle(bundle);
            LockerManager.getInstance().startLockScreen(null, true, true);
        }
    }
}
