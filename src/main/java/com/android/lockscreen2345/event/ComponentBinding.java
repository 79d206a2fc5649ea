/*
 * Plain holder that pairs an ActivityStateEvent component with a name and a path string, all
 * public, mutable and set by the constructor.
 */
package com.android.lockscreen2345.event;

import com.taltatro.core.lifecycle.event.ActivityStateEvent;

public final class ComponentBinding {
    /**
     * 组件
     */
    public ActivityStateEvent component;
    public String name;
    public String path;

    public ComponentBinding(ActivityStateEvent component, String name, String path) {
        this.component = component;
        this.name = name;
        this.path = path;
    }
}
