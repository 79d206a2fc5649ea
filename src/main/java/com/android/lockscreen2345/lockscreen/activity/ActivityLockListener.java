/*
 * Receives unlock results for LockScreenActivity and turns them into host actions or into
 * finishing the activity. unlocked passes either a pending intent or a display-mode code to the
 * activity's lockHost, but returns early while a secure screen-lock mode is active. dismiss
 * finishes the activity and does its cleanup only on the first request, tracked by the activity's
 * shared finishRequested flag.
 */
package com.android.lockscreen2345.lockscreen.activity;

import android.content.Intent;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.AppSettings;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.lock.UnlockCallback;
import com.taltatro.core.engine.lock.db.LockModeInfo;

final class ActivityLockListener implements UnlockCallback {
    final LockScreenActivity activity;

    // Constructor
    ActivityLockListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void unlocked(Intent intent, int displayMode) {
        // A secure screen lock must be cleared before anything is launched, but app-lock modes
        // skip this check even when they are secure.
        if(!activity.lockPatternMode.isAppLock() && activity.lockPatternMode.isSecure()){
            if(LockScreenActivity.debugLog) DebugLog.verbose("LockScreenActivity", "current locker mode is secure ,need to unlocker first .");
            return;
        }

        if(AppConfig.DEBUG) DebugLog.info("LockScreenActivity","setPendingIntent flag:"+displayMode);

        // An intent takes precedence over displayMode, and codes outside 0 to 3 fall through the
        // switch with no action.
        if (intent != null){
            activity.lockHost.startPendingIntent(intent);
        }else{
            switch (displayMode) {
                case 3:
                    activity.lockHost.disableHome();
                    break;
                case 2:
                    activity.lockHost.disableRecents();
                    break;
                case 1:
                    activity.lockHost.goToHome();
                    break;
                case 0:
                    activity.lockHost.onDefault();
                    break;
            }
        }
    }

    @Override
    public final void dismiss() {
        if (activity.isFinishing()) return;
        // finishRequested guards the cleanup so repeated dismiss calls save the mode info only
        // once, yet finish() still runs on every call.
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            if(activity.lockPatternMode.isAppLock()){
                CommonTools.forceGc();
            }
            if(!activity.lockPatternMode.isAppLock()){
                LockModeInfo modeInfo = SLApplication.getInstance().getLockManager().getLockModeInfo();
                modeInfo.setFirstInit(false);
                AppSettings.saveLockModeInfo(modeInfo);
            }
        }
        activity.finish();
    }

}
