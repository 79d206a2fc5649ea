/*
 * Receives phone and alarm state changes from the system event monitor and converts them into
 * service handler messages. The phone state is written to the service's static lockState and
 * stateChanging on the calling thread, before any message is queued, so canShowLockScreen sees it
 * immediately. Queued messages of the same kind are removed before a new one is sent.
 */
package com.taltatro.core.engine.lock;

import android.os.Message;

import com.taltatro.core.DebugLog;

/**
 * 服务锁状态监听器
 */
final class ServiceLockStateListener extends EngineCallback {
    final LockScreenService service;

    /**
     * 构造函数
     *
     * @param service 服务上下文
     */
    ServiceLockStateListener(LockScreenService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onPhoneStateChanged(int newState) {
        super.onPhoneStateChanged(newState);

        // Every value is stored, including values that no case below matches.
        LockScreenService.lockState = newState;
        Message message = null;
        switch (newState) {
            // Phone state -10 only marks a change in progress and queues no message.
            case -10:
                LockScreenService.stateChanging = true;
                break;
            // Phone state 0 ends the change and queues the release that re-locks the screen if
            // wakeHeld was set.
            case 0:
                LockScreenService.stateChanging = false;
                service.handler.removeMessages(ServiceHandler.MSG_APP_LOCK_RELEASE);
                message = service.handler.obtainMessage(ServiceHandler.MSG_APP_LOCK_RELEASE);
                break;
            // Phone states 1 and 2 both mark a change in progress and differ only in the message
            // queued, though both lead to the same dismiss handling.
            case 1:
                LockScreenService.stateChanging = true;
                service.handler.removeMessages(ServiceHandler.MSG_APP_LOCK);
                message = service.handler.obtainMessage(ServiceHandler.MSG_APP_LOCK);
                break;
            case 2:
                LockScreenService.stateChanging = true;
                service.handler.removeMessages(ServiceHandler.MSG_RELEASE_CALLBACK);
                message = service.handler.obtainMessage(ServiceHandler.MSG_RELEASE_CALLBACK);
                break;
            default:
                break;
        }
        if (message != null) {
            service.handler.sendMessage(message);
        }
    }

    @Override
    public final void onAlarmStateChanged(int newState) {
        super.onAlarmStateChanged(newState);
        if (LockScreenService.debugEnabled)
            DebugLog.debug("LockScreenService", "----onTimeChanged-----alertOrDone:" + newState);

        Message message = null;
        // Alarm state 1 is an alert and 2 is done. Other values are only logged.
        switch (newState) {
            case 1:
                service.handler.removeMessages(ServiceHandler.MSG_ALARM_ALERT);
                message = service.handler.obtainMessage(ServiceHandler.MSG_ALARM_ALERT);
                break;
            case 2:
                service.handler.removeMessages(ServiceHandler.MSG_ALARM_DONE);
                message = service.handler.obtainMessage(ServiceHandler.MSG_ALARM_DONE);
                break;
            default:
                break;
        }
        if (message != null) {
            service.handler.sendMessage(message);
        }
    }
}
