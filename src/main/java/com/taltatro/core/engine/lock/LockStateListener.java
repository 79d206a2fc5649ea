/*
 * Callbacks with empty defaults; subclasses override only the state changes they need.
 */
package com.taltatro.core.engine.lock;

public class LockStateListener {
    public void onPhoneStateChanged(int phoneState) {
    }

    public void onAlarmStateChanged(int alarmState) {
    }
}
