package com.taltatro.core.engine.fancy;

import android.content.Intent;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;
import com.taltatro.core.engine.lock.UnlockCallback;
import com.taltatro.sdk.FancyView;

public final class FancyUnlockCallback implements FancyView.UnLockerCallback {

    private UnlockCallback unlockTarget;

    public final void setUnlockTarget(UnlockCallback unlockCallback) {
        this.unlockTarget = unlockCallback;
    }

    @Override
    public final void unlocked(Intent intent) {
        if (unlockTarget != null) {
            unlockTarget.unlocked(intent, -1);
        }
    }

    @Override
    public final void dimiss() {
        unlockTarget.dismiss();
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
            unlockTarget.unlocked(intent, number);
        }
    }
}
