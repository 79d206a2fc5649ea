/*
 * Lock event listener for unlocks that happen outside LockScreenActivity. onUnlock runs the unlock
 * side effects and clears the plugin's first-init flag on a LockerInfoUpdater thread. onBundle
 * queues a lock-mode bundle in LockerManager and starts the lock screen.
 */
package com.android.lockscreen2345.lockscreen.support;

import android.content.Context;
import android.os.Bundle;

import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.lockscreen.UnlockSoundManager;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.lock.LockEventListener;

public final class UnlockCallback implements LockEventListener {
    private Context context;

    public UnlockCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onUnlock() {
        new Thread(new LockerInfoUpdater(this)).start();
        CommonTools.forceGc();
        CommonUtils.vibrateOnUnlock(context);
        UnlockSoundManager.getInstance().playUnlockSoundIfEnabled();
        StatisticUtils.unLock();
    }

    @Override
    public final void onBundle(Bundle bundle) {
        // A null bundle is ignored. The bundle is pushed before the activity starts, so
        // showLockerView can pop it in online mode.
        if (bundle != null) {
            LockerManager.getInstance().setLockShowing(true);
            LockerManager.getInstance().pushBundle(bundle);
            LockerManager.getInstance().startLockScreenActivity(null, true, true);
        }
    }
}
