/*
 * Thin wrappers over the default EventBus, so screens, dialogs and tasks share one bus; each
 * register needs a matching unregister, and greenrobot throws if the same object is registered
 * twice.
 */
package util;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs screens and dialogs on and off the event bus that the tasks post to.
 */
public final class BusRegistry {
    private BusRegistry() {}

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
