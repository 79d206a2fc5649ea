package com.android.lockscreen2345.event;

import com.taltatro.core.app.component.IComponentContainer;

import de.greenrobot.event.EventBus;

/**
 * event bus
 *
 */
public final class EventBusProvider {
    /**
     * EventBus instance
     */
    private static final EventBus bus = new EventBus();

    /**
     * Attach a component to an IComponentContainer.
     *
     * @param componentContainerContext a context whose class implements IComponentContainer
     * @param component                 The component to attach
     * @return The attached component
     */
    public static EventSubscriber attachComponent(Object componentContainerContext,
                                                  EventSubscriber component) {
        // Rejects any context that cannot hold components, so the cast below cannot fail.
        if (!(componentContainerContext instanceof IComponentContainer)) {
            throw new IllegalArgumentException(
                    "componentContainerContext should implements IComponentContainer");
        }

        ((IComponentContainer) componentContainerContext).addComponent(component);
        return component;
    }

    /**
     * All callers share this single bus, so every post and registration in the app goes through
     * the same instance.
     */
    public static final EventBus getBus() {
        return bus;
    }
}
