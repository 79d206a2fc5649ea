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
    ServiceHandler(LockScreenService lockscreenservice, Looper looper) {
        super(looper);
        service = lockscreenservice;
    }

    /**
     * Each code is passed to the matching LockScreenService.performAction method. Only codes 3 and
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
                LockScreenService.performAction1(service);
                break;

            case 12: // '\f'
                LockScreenService.performAction12(service);
                break;

            case 8: // '\b'
                LockScreenService.performAction8(service);
                break;

            case 3: // '\003'
                LockScreenService.performAction3(service, message.obj);
                break;

            case 11: // '\013'
                LockScreenService.performAction11(service, message.obj);
                break;

            case 9: // '\t'
                LockScreenService.performAction9(service);
                break;

            case 10: // '\n'
                LockScreenService.performAction10(service);
                break;

            case 6: // '\006'
                LockScreenService.performAction6(service);
                break;

            case 7: // '\007'
                LockScreenService.performAction7(service);
                break;

            case 2: // '\002'
                LockScreenService.performAction2(service);
                break;

            case 5: // '\005'
                LockScreenService.performAction5(service);
                break;

            case 13:
                LockScreenService.performAction13(service);
                break;
        }
    }
}
