package com.taltatro.core.engine.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

/**
 * Turns PHONE_STATE and NEW_OUTGOING_CALL broadcasts into a what 2 message on the monitor's
 * handler. The message carries the TelephonyManager state string, or "-10" for an outgoing call.
 */
final class PhoneStateReceiver extends BroadcastReceiver {
    final Handler handler;

    PhoneStateReceiver(InterruptMonitor monitor) {
        this.handler = monitor.handler;
    }

    PhoneStateReceiver(SystemEventMonitor monitor) {
        this.handler = monitor.handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String state;
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            state = String.valueOf(-10);
        } else {
            state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        }
        Message msg = handler.obtainMessage(2, state);
        handler.sendMessage(msg);
    }
}
