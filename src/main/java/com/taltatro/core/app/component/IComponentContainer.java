package com.taltatro.core.app.component;

import com.android.lockscreen2345.event.EventSubscriber;

/**
 * A screen that holds event bus subscribers: it registers each one added and unregisters them
 * all when it is destroyed.
 */
public interface IComponentContainer {

    void addComponent(EventSubscriber component);
}
