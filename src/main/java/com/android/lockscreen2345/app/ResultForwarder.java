package com.android.lockscreen2345.app;

import android.os.Message;

final class ResultForwarder implements OutputWatcherThread.OutputListener {
    final LockScreenService service;

    ResultForwarder(LockScreenService service) {
        this.service = service;
    }

    /**
     * Drops any queued message 11 so only the newest package and label pair is handled.
     */
    @Override
    public final void onOutput(String packageName, String appLabel) {
        service.handler.removeMessages(11);
        Message message = Message.obtain(service.handler);
        message.obj = new String[] { packageName, appLabel };
        message.what = 11;
        service.handler.sendMessage(message);
    }
}
