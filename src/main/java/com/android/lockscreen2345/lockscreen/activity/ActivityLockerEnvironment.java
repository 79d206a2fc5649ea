/*
 * Adapts LockScreenActivity to LockScreenEnvironment. The activity serves as the context, and lock
 * callbacks go to its screenEventCallback, the ActivityLockCallback that in turn calls this
 * environment's launch methods.
 */
package com.android.lockscreen2345.lockscreen.activity;

import android.content.Context;

import com.taltatro.core.engine.lock.LockEngine;
import com.taltatro.core.engine.lock.LockScreenEnvironment;

final class ActivityLockerEnvironment extends LockScreenEnvironment {
    final LockScreenActivity activity;

    ActivityLockerEnvironment(LockScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Context getContext() {
        return activity;
    }

    @Override
    public final LockEngine getLockCallback() {
        return activity.screenEventCallback;
    }
}
