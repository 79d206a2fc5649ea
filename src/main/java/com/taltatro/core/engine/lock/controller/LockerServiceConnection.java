/*
 * Handles bind callbacks for the remote lock service and stores the connected binder, wrapped so
 * that remote errors are caught, in the delegate's service field, which the delegate checks before
 * each forward.
 */
package com.taltatro.core.engine.lock.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.aidl.ILockService;

final class LockerServiceConnection implements ServiceConnection {

    final LockerServiceDelegate delegate;

    LockerServiceConnection(LockerServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        if (LockerServiceDelegate.debug) { DebugLog.debug("LockerServiceDelegate", "*** KeyGuardService connected (yay!)"); }
        // The field is set before the delegate's callback runs, so the callback can already
        // forward calls; clearing it on disconnect makes the delegate record state without
        // forwarding.
        delegate.service = new LockerServiceWrapper(ILockService.Stub.asInterface(service));
        delegate.onServiceConnected();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        if (LockerServiceDelegate.debug) { DebugLog.debug("LockerServiceDelegate", "*** KeyGuardService disconnected (boo!)"); }
        delegate.service = null;
    }
}
