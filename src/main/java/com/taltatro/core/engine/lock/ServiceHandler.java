/*
 * Main-looper handler that applies every screen, phone, alarm and app-lock event to the service's
 * controller. Each case synchronizes on the service, the same monitor that canShowLockScreen and
 * resetController use. The dismiss cases hide a showing keyguard, set a flag and acquire the wake
 * lock. The matching release cases re-lock and release only if their flag was set, so a release
 * with no prior acquire does nothing beyond clearing the flag.
 */
package com.taltatro.core.engine.lock;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 锁屏服务处理器
 */
final class ServiceHandler extends Handler {
    /**
     * MSG_SCREEN_ON, MSG_SCREEN_OFF, MSG_APP_LOCK_CHANGED and MSG_DO_LOCK come from the broadcast
     * receiver; the other codes come from the phone and alarm listener.
     */
    final static int MSG_SCREEN_ON = 1;
    final static int MSG_SCREEN_OFF = 2;
    final static int MSG_APP_LOCK_CHANGED = 3;
    final static int MSG_DO_LOCK = 5;
    final static int MSG_ALARM_DONE = 6;
    final static int MSG_ALARM_ALERT = 7;
    final static int MSG_APP_LOCK_RELEASE = 8;
    final static int MSG_APP_LOCK = 10;
    final static int MSG_RELEASE_CALLBACK = 9;

    final LockScreenService service;

    /**
     * 构造函数
     *
     * @param service 服务上下文
     * @param looper  消息循环对象
     */
    ServiceHandler(LockScreenService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Sent for phone state 1. A keyguard is dismissed only if it is currently showing.
            case MSG_APP_LOCK:
                synchronized (service) {
                    if (service.lockController.isKeyguardShowing()) {
                        service.wakeHeld = true;
                        service.lockController.dismiss();
                        service.wakeLock.acquire();
                    }
                }
                break;
            case MSG_APP_LOCK_RELEASE:
                synchronized (service) {
                    if (service.wakeHeld) {
                        service.lockController.onLockScreenLocked();
                        service.wakeLock.release();
                    }
                    service.wakeHeld = false;
                }
                break;
            // Sent for phone state 2. It shares wakeHeld with MSG_APP_LOCK, so the single release
            // sent on phone state 0 undoes either one.
            case MSG_RELEASE_CALLBACK:
                synchronized (service) {
                    if (service.lockController.isKeyguardShowing()) {
                        service.wakeHeld = true;
                        service.lockController.dismiss();
                        service.wakeLock.acquire();
                    }
                }
                break;
            // Alarm alert uses appLockWakeHeld rather than wakeHeld, so the alarm-done message and
            // the phone-idle message each release only what their own side took.
            case MSG_ALARM_ALERT:
                synchronized (service) {
                    if (service.lockController.isKeyguardShowing()) {
                        service.appLockWakeHeld = true;
                        service.lockController.dismiss();
                        service.wakeLock.acquire();
                    }
                }
                break;
            case MSG_ALARM_DONE:
                synchronized (service) {
                    if (service.appLockWakeHeld) {
                        service.lockController.onLockScreenLocked();
                        service.wakeLock.release();
                    }
                    service.appLockWakeHeld = false;
                }
                break;
            case MSG_SCREEN_ON:
                synchronized (service) {
                    LockScreenService.screenOn = true;
                    service.lockController.onScreenOn();
                }
                break;
            case MSG_SCREEN_OFF:
                synchronized (service) {
                    LockScreenService.screenOn = false;
                    // Example: on screen off with phone state 0 and no change pending, the
                    // controller gets 2 if the keyguard is already showing and 1 if not.
                    if (LockScreenService.lockState != 2 && !LockScreenService.stateChanging) {
                        service.lockController.onScreenOff(
                                service.lockController.isKeyguardShowing() ? 2 : 1);
                    }
                }
                break;
            case MSG_APP_LOCK_CHANGED:
                synchronized (service) {
                    service.lockController.onAppLockChanged((Boolean) msg.obj);
                }
                break;
            case MSG_DO_LOCK:
                synchronized (service) {
                    // A lock request is ignored when the keyguard is already showing.
                    if (!service.lockController.isKeyguardShowing()) {
                        service.lockController.onLockScreenLocked();
                    }
                }
                break;
            default:
                break;
        }
    }
}
