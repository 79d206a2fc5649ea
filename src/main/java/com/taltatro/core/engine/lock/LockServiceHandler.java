/*
 * Runs controller actions on the thread of the Looper it is given and picks one by message.what.
 * Codes 1 and 7 pass message.obj on as a Bundle, codes 2 to 6 take no argument, and any other code
 * is dropped without effect.
 */
package com.taltatro.core.engine.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LockServiceHandler extends Handler {
    final LockScreenController service;

    LockServiceHandler(LockScreenController controller, Looper looper) {
        // Binding to this looper makes every handleMessage call run on that looper's thread, so
        // the controller calls made here run one after another on it.
        super(looper);
        this.service = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The cast is checked only here, so a sender of code 1 or 7 must put a Bundle or
                // null in obj. Otherwise ClassCastException is thrown on the looper thread.
                LockScreenController.access$2100(this.service, (Bundle) message.obj);
                break;
            case 2:
                this.service.hide();
                break;
            case 3:
                LockScreenController.access$2300(this.service);
                break;
            case 4:
                LockScreenController.access$1900(this.service);
                break;
            case 5:
                LockScreenController.access$2000(this.service);
                break;
            case 6:
                LockScreenController.access$1700(this.service);
                break;
            case 7:
                LockScreenController.access$1800(this.service, (Bundle) message.obj);
                break;
            default:
                break;
        }
    }
}
