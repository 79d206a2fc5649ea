/*
 * Implements the ILockService calls the remote lock service makes, forwarding each to the owning
 * service's LockerManager, detect thread, statistics or content loader. Each method's effect comes
 * from its body rather than its name: show dismisses the lock screen, hide and dismiss lock it,
 * and unlock handles the screen turning on.
 */
package com.android.lockscreen2345.app;

import android.os.RemoteException;

import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.loader.ContentApi;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.aidl.ILockService;

final class LockServiceBinder extends ILockService.Stub {
    final LockScreenDelegateService service;

    LockServiceBinder(LockScreenDelegateService service) {
        this.service = service;
    }

    @Override
    public final void setEnabled(boolean lock) throws RemoteException {
        if (LockScreenDelegateService.DEBUG) {
            DebugLog.info("LockScreenDelegateService", "Receive appLockerApplyChanged --" + lock + " action from LockScreen Service....");
        }
        if (lock) {
            // true starts or restarts app-top polling; false only asks the current poller to stop.
            service.startDetectThread();
        } else {
            service.stopDetectThread();
        }
    }

    @Override
    public final void show() throws RemoteException {
        if (LockScreenDelegateService.DEBUG) {
            DebugLog.info("LockScreenDelegateService", "Receive dismiss --- action from Lock Screen Service...");
        }
        // Despite the method name, this takes the lock screen down.
        service.lockerManager.dismissLockScreen();
    }

    @Override
    public final void hide() throws RemoteException {
        if (LockScreenDelegateService.DEBUG) {
            DebugLog.info("LockScreenDelegateService", "Receive doLockScreenLocked --- action from Lock Screen Service...");
        }
        service.lockerManager.doLockScreen();
    }

    @Override
    public final boolean isLocked() throws RemoteException {
        if (LockScreenDelegateService.DEBUG) {
            DebugLog.info("LockScreenDelegateService", "Receive isShowing --- action from Lock Screen Service...");
        }
        // Reports LockerManager's lock state back to the remote caller.
        return service.lockerManager.isLockActive();
    }

    @Override
    public final void setLockMode(int mode) throws RemoteException {
        if (LockScreenDelegateService.DEBUG) {
            DebugLog.info("LockScreenDelegateService", "Receive Screen OFF action from LockScreen Service....");
        }

        // Mode 1 locks and mode 2 stops locking; any other value skips both, yet the statistic end
        // and the DbQueries call below still run.
        if (mode == 1) {
            service.lockerManager.doLockScreen();
        } else if (mode == 2) {
            service.lockerManager.stopLock();
        }
        StatisticUtils.endBrghtStatistic();
        DbQueries.setAppUnlocked(null);
    }

    @Override
    public final void unlock() throws RemoteException {
        if (LockScreenDelegateService.DEBUG) {
            DebugLog.info("LockScreenDelegateService", "Receive Screen ON action from LockScreen Service....");
        }
        service.lockerManager.onScreenTurnedOn();
        // Starts the statistic that setLockMode ends.
        StatisticUtils.startBrghtStatistic();
        // 获取锁屏内容请求
        ContentApi.fetchContent(new SlideUpdateHandler(service));
    }

    @Override
    public final void dismiss() throws RemoteException {
        if (LockScreenDelegateService.DEBUG) {
            DebugLog.info("LockScreenDelegateService", "Receive onSystemReady action from LockScreen Service....");
        }
        // The guide manager is created lazily on the first call that finds it not ready, using the
        // application context, before locking.
        if (!service.lockerManager.isGuideManagerReady()) {
            service.lockerManager.initGuideManager(service.getApplicationContext());
        }
        service.lockerManager.doLockScreen();
    }
}
