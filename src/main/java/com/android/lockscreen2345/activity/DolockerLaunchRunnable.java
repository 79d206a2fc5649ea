/*
 * Posted by ApplyCancelListener after its dialog closes; when run, it sends the
 * com.lockscreen.dolocker broadcast using the detail activity as the context.
 */
package com.android.lockscreen2345.activity;

import com.taltatro.core.device.CommonTools;

final class DolockerLaunchRunnable implements Runnable {
    final ApplyCancelListener cancelListener;

    DolockerLaunchRunnable(ApplyCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public final void run() {
        CommonTools.sendBroadcastAction(cancelListener.activity, "com.lockscreen.dolocker");
    }
}
