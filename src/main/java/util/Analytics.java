/*
 * Singleton that turns user actions into log lines through Logger: track writes lines starting
 * with "track", carrying an event and an optional detail, and logEvent writes lines starting with
 * "event".
 */
package util;

import logging.Logger;

/**
 * The app's own record of what the user does, written to the log.
 */
public final class Analytics {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final Analytics instance = new Analytics();

    private Analytics() {}

    public static Analytics getInstance() {
        return instance;
    }

    public void track(String event) {
        Logger.log("track %s", event);
    }

    /**
     * The detail follows the event on the same line, so one line holds both.
     */
    public void track(String event, String detail) {
        Logger.log("track %s %s", event, detail);
    }

    public void logEvent(String event) {
        Logger.log("event %s", event);
    }
}
