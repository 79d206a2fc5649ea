package com.android.lockscreen2345.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理锁屏主界面相应的事件
 *
 */
final class ServiceHandler extends Handler {
    final LockScreenService service;

    /**
     * handleMessage runs on the thread that owns the given looper.
     */
    ServiceHandler(LockScreenService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    /**
     * Each code is passed to the matching LockScreenService method. Only codes 3 and
     * 11 also pass message.obj. Code 11 carries a {packageName, className} array. Any code not
     * listed, such as 4, is ignored.
     */
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 1: // '\001'
                service.onScreenOn();
                break;

            case 12: // '\f'
                service.handleGuideAlarm();
                break;

            case 8: // '\b'
                service.releaseScreenOnHold();
                break;

            case 3: // '\003'
                service.onAppLockerApplyChanged(message.obj);
                break;

            case 11: // '\013'
                service.onTopActivityDetected(message.obj);
                break;

            case 9: // '\t'
                service.acquireScreenOnHoldAgain();
                break;

            case 10: // '\n'
                service.acquireScreenOnHold();
                break;

            case 6: // '\006'
                service.releaseAlarmHold();
                break;

            case 7: // '\007'
                service.acquireAlarmHold();
                break;

            case 2: // '\002'
                service.onScreenOff();
                break;

            case 5: // '\005'
                service.lockNow();
                break;

            case 13:
                service.updateDefaultWallpaper();
                break;
        }
    }
}
