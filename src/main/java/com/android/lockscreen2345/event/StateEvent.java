/*
 * Event holding a class name and an enabled flag that is true by default.
 */
package com.android.lockscreen2345.event;

public final class StateEvent {
    public String className;
    public boolean enabled = true;

    public StateEvent(String className) {
        this.className = className;
    }
}
