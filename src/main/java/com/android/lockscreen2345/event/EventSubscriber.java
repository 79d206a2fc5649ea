package com.android.lockscreen2345.event;

/**
 * Base of every event bus subscriber. Subclasses declare public onEvent(X) methods, one per event
 * type; EventBusProvider.attachComponent registers them on the shared bus through the screen that
 * holds them.
 */
public abstract class EventSubscriber {
}
