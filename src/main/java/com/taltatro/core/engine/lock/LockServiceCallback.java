/*
 * Adapts LockScreenController.LockScreenCallback onto the controller passed at construction. A
 * failure is forwarded with its Bundle, a plain event goes through the controller's static
 * access$1500 method, and completion goes to sendLockScreenDone, each straight to that controller.
 */
package com.taltatro.core.engine.lock;

import android.os.Bundle;

final class LockServiceCallback implements LockScreenController.LockScreenCallback {
    final LockScreenController service;

    LockServiceCallback(LockScreenController controller) {
        this.service = controller;
    }

    @Override
    public final void onLockScreenFailed(Bundle bundle) {
        this.service.notifyLockScreenFailed(bundle);
    }

    @Override
    public final void onLockScreenEvent() {
        LockScreenController.access$1500(this.service);
    }

    @Override
    public final void onLockScreenDone() {
        this.service.sendLockScreenDone();
    }
}
