/*
 * Queues task runs on one shared background thread: each request goes to EventSource.post one at a
 * time, in submission order, and never on the caller's thread.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Starts tasks off the main thread, one after another in the order they were asked for.
 */
public final class SourceUtils {
    /**
     * There is one thread for the whole app, so a task that blocks holds back every task queued
     * after it.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private SourceUtils() {}

    /**
     * Used for Void tasks; the request passed on is null.
     */
    public static void execute(EventSource<Void> source) {
        execute(source, null);
    }

    public static <Q> void execute(EventSource<Q> source, Q request) {
        executor.execute(() -> source.post(request));
    }
}
