/*
 * Receives launch and dismiss requests from the lock view in LockScreenActivity and acts on that
 * activity's fields. setPendingIntent hands an intent, or one of four fixed shortcuts, to the
 * activity's lockerEnvironment, but only for app locks or non-secure modes. dismiss finishes the
 * activity and, for screen locks, clears the current plugin's first-init flag on a background
 * ActivityUnlockWorker.
 */
package com.android.lockscreen2345.lockscreen.activity;

import android.content.Intent;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.lock.LockEngine;

final class ActivityLockCallback implements LockEngine {
    final LockScreenActivity activity;

    ActivityLockCallback(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setPendingIntent(Intent intent, int initType) {
        if (activity.lockPatternMode.isMarkAppLockView() || !activity.lockPatternMode.isSecure()) {
            // 如果当前锁屏模式锁屏模式 是应用锁
            // 如果当前的锁屏模式是 锁屏模式， 必须要解锁了当前这个模式， 才发起下一次通知
            if (AppConfig.debug) {
                DebugLog.debug("LockScreenActivity", "setPendingIntent flag:" + initType);
            }
            if (intent != null) {
                activity.lockerEnvironment.launchIntent(intent);
            } else {
                // With no intent, initType picks the shortcut: 0 camera, 1 dialer, 2 messages, 3
                // music player. Any other value launches nothing.
                switch (initType) {
                    case 0:
                        activity.lockerEnvironment.launchCamera();
                        break;
                    case 1:
                        activity.lockerEnvironment.launchDialer();
                        break;
                    case 2:
                        activity.lockerEnvironment.launchMessages();
                        break;
                    case 3:
                        activity.lockerEnvironment.launchMusicPlayer();
                        break;
                }
            }
        } else if (LockScreenActivity.DEBUG) {
            DebugLog.verbose("LockScreenActivity", "current locker mode is secure ,need to unlocker first .");
        }
    }

    @Override
    public final void dismiss() {
        // Calls that arrive after the activity is already finishing are ignored entirely.
        if (!activity.isFinishing()) {
            // The finishing flag starts the plugin update at most once per activity, even if
            // dismiss fires again before finish completes. finish() is still called every time.
            if (!activity.finishing) {
                activity.finishing = true;
                if (activity.lockPatternMode.isMarkAppLockView()) {
                    CommonTools.getSdkVersion();
                }
                if (!activity.lockPatternMode.isMarkAppLockView()) {
                    // The plugin update runs off the calling thread, and app-lock dismissals skip
                    // it.
                    new Thread(new ActivityUnlockWorker(this)).start();
                }
            }
            activity.finish();
        }
    }
}
