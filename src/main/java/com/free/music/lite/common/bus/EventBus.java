package com.free.music.lite.common.bus;

import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus: one instance over greenrobot's default EventBus. Events are matched by
 * class, subscribers declare {@code @Subscribe} methods.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.post(event);
    }

    /**
     * Registering twice, or an object without {@code @Subscribe} methods, is ignored.
     */
    public void register(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no subscriber methods
        }
    }

    /**
     * Objects that were never registered are ignored.
     */
    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
