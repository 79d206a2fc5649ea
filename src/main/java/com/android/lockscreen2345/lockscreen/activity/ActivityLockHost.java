/*
 * Adapts LockScreenActivity to the LockScreenCallback contract by handing the lock engine the
 * activity itself as its Context and the activity's screenSecurityListener field as the
 * UnlockCallback.
 */
package com.android.lockscreen2345.lockscreen.activity;

import android.content.Context;

import com.taltatro.core.engine.lock.LockScreenCallback;
import com.taltatro.core.engine.lock.UnlockCallback;

final class ActivityLockHost extends LockScreenCallback {
    final LockScreenActivity activity;

    ActivityLockHost(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Context getContext() {
        return activity;
    }

    @Override
    public final UnlockCallback getUnlockCallback() {
        return activity.screenSecurityListener;
    }
}
