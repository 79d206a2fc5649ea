package com.android.lockscreen2345.default_locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the built-in theme's clock on each minute tick and on time or zone changes.
 */
final class DefaultLockerTimeReceiver extends BroadcastReceiver {
    final DefaultLockerView view;

    DefaultLockerTimeReceiver(DefaultLockerView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.view.updateTime();
    }
}
