/*
 * Lock callback that ignores every launch and dismiss request. LockScreenActivity gives it to its
 * view while the screen is off and after finish.
 */
package com.android.lockscreen2345.lockscreen.activity;

import android.content.Intent;

import com.taltatro.core.engine.lock.LockEngine;

final class NoOpLockCallback implements LockEngine {
    final LockScreenActivity activity;

    NoOpLockCallback(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setPendingIntent(Intent intent, int flag) {
        // empty implementation
    }

    @Override
    public final void dismiss() {
        // empty implementation
    }
}
