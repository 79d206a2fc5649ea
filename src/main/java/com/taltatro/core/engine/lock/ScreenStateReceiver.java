/*
 * Turns the four broadcasts the service registers for into messages on its handler, so every state
 * change runs on the main looper under the handler's locking. Each action first removes any
 * message of its kind that is still queued. A burst of identical broadcasts therefore leaves one
 * pending message.
 */
package com.taltatro.core.engine.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.taltatro.core.DebugLog;

/**
 * 屏幕状态接收器
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    final LockScreenService service;

    /**
     * 构造函数
     *
     * @param service 锁屏服务
     */
    ScreenStateReceiver(LockScreenService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without an action carry nothing to dispatch on and are dropped.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        if (LockScreenService.debugEnabled) DebugLog.debug("LockScreenService", "receivce action :" + action);
        Message message = null;
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.handler.removeMessages(ServiceHandler.MSG_SCREEN_ON);
            message = service.handler.obtainMessage(ServiceHandler.MSG_SCREEN_ON);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.handler.removeMessages(ServiceHandler.MSG_SCREEN_OFF);
            message = service.handler.obtainMessage(ServiceHandler.MSG_SCREEN_OFF);
        } else if ("com.lockscreen.app_locker_apply_changed".equals(action)) {
            // Only an extra of exactly 1 means enabled; a missing extra gives false. The value is
            // boxed into msg.obj, which the handler casts to Boolean.
            boolean enabled = intent.getIntExtra("app_locker_apply_changed", 0) == 1;
            service.handler.removeMessages(ServiceHandler.MSG_APP_LOCK_CHANGED);
            message = service.handler.obtainMessage(ServiceHandler.MSG_APP_LOCK_CHANGED, enabled);
        } else if ("com.lockscreen.dolocker".equals(action)) {
            service.handler.removeMessages(ServiceHandler.MSG_DO_LOCK);
            message = service.handler.obtainMessage(ServiceHandler.MSG_DO_LOCK);
        }
        // Actions other than the four handled above leave message null and send nothing.
        if (message != null) {
            service.handler.sendMessage(message);
        }
    }
}
