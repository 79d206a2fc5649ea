package com.android.lockscreen2345.lockscreen.activity;

import android.content.Intent;

import com.taltatro.core.engine.lock.UnlockCallback;

/**
 * The default no op intent receiver on the owner activity reference.
 */
final class NoOpLockListener implements UnlockCallback {
    /**
     * Held only to mirror ActivityLockListener. Both callbacks ignore every event.
     */
    final LockScreenActivity activity;

    // Constructor
    NoOpLockListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void unlocked(Intent intent, int displayMode) {}

    @Override
    public final void dismiss() {}

}
