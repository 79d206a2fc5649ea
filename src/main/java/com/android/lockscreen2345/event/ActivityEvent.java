/*
 * Bus event naming the class that posted it; DetailLayoutController posts one after a downloaded
 * theme is stored.
 */
package com.android.lockscreen2345.event;

public final class ActivityEvent {

    public String className;
    public boolean enabled = true;

    public ActivityEvent(String className) {
        this.className = className;
    }
}
