/*
 * Adapts the view library's unlocker callback to a LockEngine. Unlock and dismiss events are
 * forwarded to whichever engine was last set, and they are dropped while none is set. The two
 * view-callback setters accept their arguments and ignore them.
 */
package com.taltatro.core.engine.fancy;

import android.content.Intent;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;
import com.taltatro.core.engine.lock.LockEngine;
import com.taltatro.sdk.FancyView;

public final class FancyUnlockCallback implements FancyView.UnLockerCallback {

    private LockEngine unlockTarget;

    public final void setLockListener(LockEngine lockEngine) {
        this.unlockTarget = lockEngine;
    }

    @Override
    public final void unlocked(Intent intent) {
        if (unlockTarget != null) {
            // Passes -1 in place of a number, while the two-argument overload below passes its
            // caller's number through unchanged.
            unlockTarget.setPendingIntent(intent, -1);
        }
    }

    @Override
    public final void dimiss() {
        if (unlockTarget != null) {
            unlockTarget.dismiss();
        }
    }

    @Override
    public final void setModeViewCallback(ViewCallbackService.ViewCallbackData.ModeViewCallack callack) {
    }

    @Override
    public final void setViewCallbackListener(ViewCallbackService.ViewCallbackListener callbackListener) {
    }

    @Override
    public final void unlocked(Intent intent, int number) {
        if (unlockTarget != null) {
            unlockTarget.setPendingIntent(intent, number);
        }
    }
}
