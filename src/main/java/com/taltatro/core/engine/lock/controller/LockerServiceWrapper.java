/*
 * Wraps the remote lock service interface so that each remote call catches RemoteException, logs
 * it only when debug is on, and carries on; callers never see remote failures. For void calls a
 * failure simply has no effect.
 */
package com.taltatro.core.engine.lock.controller;

import android.os.IBinder;
import android.os.RemoteException;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.aidl.ILockService;

public final class LockerServiceWrapper implements ILockService{
	
    static boolean debug = AppConfig.debug;
    private ILockService service;

    public LockerServiceWrapper(ILockService service) {
        this.service = service;
    }
    
	/**
	 * Not wrapped in a catch; returns the inner service's binder directly.
	 */
	@Override
	public final IBinder asBinder() {
		return service.asBinder();
	}

	@Override
	public final void setEnabled(boolean on) {
		try {
			service.setEnabled(on);
		} catch (RemoteException e) {
            if (debug) { DebugLog.error("LockerServiceWrapper", "Remote Exception",e); }
		}
	}

	@Override
	public final void setLockMode(int lockMode) {
		try {
			service.setLockMode(lockMode);
		} catch (RemoteException e) {
            if (debug) { DebugLog.error("LockerServiceWrapper", "Remote Exception",e); }
		}
	}

	@Override
	public final void unlock() {
		try {
			service.unlock();
		} catch (RemoteException e) {
            if (debug) { DebugLog.error("LockerServiceWrapper", "Remote Exception",e); }
		}
	}

	@Override
	public final void show() {
        try {
            service.show();
        } catch (RemoteException e) {
            if (debug) { DebugLog.error("LockerServiceWrapper", "Remote Exception",e); }
        }
    }

	/**
	 * A failed remote call reads as unlocked, so the delegate caches false in that case.
	 */
	@Override
	public final boolean isLocked() {
        try {
            return service.isLocked();
        } catch (RemoteException e) {
            if (debug) { DebugLog.error("LockerServiceWrapper", "Remote Exception",e); }
            return false;
        }
    }

	@Override
	public final void hide() {
		 try {
			 service.hide();
		 } catch (RemoteException e) {
	            if (debug) { DebugLog.error("LockerServiceWrapper", "Remote Exception",e); }
	        }
	}

	@Override
	public final void dismiss() {
        try {
        	service.dismiss();
        } catch (RemoteException e) {
            if (debug) { DebugLog.error("LockerServiceWrapper", "Remote Exception",e); }
        }
	}
}
