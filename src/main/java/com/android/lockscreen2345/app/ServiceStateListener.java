package com.android.lockscreen2345.app;

import android.os.Message;

import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.LockStateListener;

/**
 * 锁屏服务状态监听
 *
 */
final class ServiceStateListener extends LockStateListener {
    /**
     * Messages are queued on this service's handler, so the actions run on the handler's thread,
     * not the caller's.
     */
    final LockScreenService service;

    ServiceStateListener(LockScreenService service) {
        super();
        this.service = service;
    }

    /**
     * 锁屏状态改变监听
     *
     * @param  phoneState 锁屏状态
     */
    @Override
    public final void onPhoneStateChanged(int phoneState) {
        super.onPhoneStateChanged(phoneState);
        // The raw code is stored for every value, including ones the switch below ignores.
        LockScreenService.pauseState = phoneState;
        Message message = null;
        switch (phoneState) {
        // This code only marks the service disabled; no message is sent.
        case -10:
            LockScreenService.isDisabled = true;
            break;

        case 2: // '\002'
            LockScreenService.isDisabled = true;
            // Removing any pending message with the same code first leaves at most one of it in
            // the queue, so a burst of identical changes runs the action once.
            service.handler.removeMessages(9);
            message = service.handler.obtainMessage(9);
            break;

        case 1: // '\001'
            LockScreenService.isDisabled = true;
            service.handler.removeMessages(10);
            message = service.handler.obtainMessage(10);
            break;

        case 0: // '\0'
            LockScreenService.isDisabled = false;
            service.handler.removeMessages(8);
            message = service.handler.obtainMessage(8);
            break;

        default:
            break;
        }
        if (null != message) {
            service.handler.sendMessage(message);
        }
    }

    /**
     * 锁屏数据监听
     */
    @Override
    public final void onAlarmStateChanged(int alarmState) {
        super.onAlarmStateChanged(alarmState);
        if (LockScreenService.debugEnabled) {
            DebugLog.debug("LockScreenService", "----onTimeChanged-----alertOrDone:" + alarmState);
        }
        Message message = null;
        switch (alarmState) {

            default:
                break;

            case 1: // '\001'
                service.handler.removeMessages(7);
                message = service.handler.obtainMessage(7);
                break;

            case 2: // '\002'
                service.handler.removeMessages(6);
                message = service.handler.obtainMessage(6);
                break;
        }
        if (null != message) {
            service.handler.sendMessage(message);
        }
    }
}
