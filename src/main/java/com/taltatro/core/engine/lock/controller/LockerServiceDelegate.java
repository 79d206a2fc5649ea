/*
 * Forwards screen and lock events to a remote service, using the wrapper that the connection
 * stores in service once bindService succeeds. With no connected service, calls are not forwarded,
 * but screen state and the lock flag are still kept in DelegateState, so isLocked gives the last
 * known value. Subclasses supply onBindStarted, which runs when the bind request is accepted, and
 * onServiceConnected, which runs when the binder arrives.
 */
package com.taltatro.core.engine.lock.controller;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

public abstract class LockerServiceDelegate {
	
	// Last known state, kept while the remote service is not connected
	final static class DelegateState {
		boolean screenOn;
		int screenOffReason;
		boolean locked = false;
	}

    static boolean debug = AppConfig.debug;
    LockerServiceWrapper service;
    
	private DelegateState state = new DelegateState();

    private final ServiceConnection connection = new LockerServiceConnection(this);

    public final void dismiss() {
         if (service != null) {
             service.dismiss();
         }
    }

    /**
     * Screen on is sent to the service as unlock, and the screen-on flag is recorded even without
     * a service.
     */
    public final void onScreenOn() {
        if (service != null) {
            if (debug) { DebugLog.debug("LockerServiceDelegate", "notify KeyGuardService Screen On..."); }
            service.unlock();
        }
        state.screenOn = true;
    }

    /**
     * The off reason is passed on as the service's lock mode and kept in state.
     */
    public final void onScreenOff(int reason) {
    	
        if (service != null) {
            if (debug) { DebugLog.debug("LockerServiceDelegate", "notify KeyGuardService Screen Off..."); }
            service.setLockMode(reason);
        }
        state.screenOffReason = reason;
        state.screenOn = false;
    }

    public final void onAppLockerApplyChanged(boolean appLockerApplyChanged) {
        if (service != null) {
            if (debug) { DebugLog.debug("LockerServiceDelegate", "notify KeyGuardService appLockerApplyChanged..."); }
            service.setEnabled(appLockerApplyChanged);
        }
    }

    /**
     * Sent to the service as show, while doLockScreenLocked below sends hide.
     */
    public final void notifyDismiss() {
        if (service != null) {
            if (debug) { DebugLog.debug("LockerServiceDelegate", "notify KeyGuardService dismiss..."); }
            service.show();
        }
    }

    /**
     * Refreshes the cached flag from the service when one is connected; otherwise it returns the
     * last value read, which is false until the first read.
     */
    public final boolean isLocked() {
        if (service != null) {
            state.locked = service.isLocked();
        }
        return state.locked;
    }

    public final void doLockScreenLocked() {
    	if (service != null) {
    		if (debug) { DebugLog.debug("LockerServiceDelegate", "notify KeyGuardService doLockScreenLocked..."); }
    		service.hide();
    	}
    }
    

    public final void bindService(Context mContext) {
        
        Intent intent = new Intent();
        String packageName = "com.android.lockscreen2345";
        String name = packageName+".app.LockScreenDelegateService";
        intent.setClassName(packageName, name);

        // If the bind is refused, the cached lock flag is reset to false and onBindStarted is not
        // called; onServiceConnected can only follow a successful bind.
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            if (debug) {
            	DebugLog.debug("LockerServiceDelegate", "*** KeyGuardService: can't bind to "+name);
            	}
            
            state.locked = false;
        } else {
            if (debug) { DebugLog.debug("LockerServiceDelegate", "*** KeyGuardService started"); }
            onBindStarted();
        }
    }

    
    public abstract void onServiceConnected();
    
    public abstract void onBindStarted();
}
