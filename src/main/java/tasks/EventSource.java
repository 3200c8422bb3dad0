/*
 * execute runs the wrapped use case on the calling thread and returns the outcome. post runs the
 * use case the same way, then publishes the toEvent form of the outcome on the default EventBus.
 */
package tasks;

import org.greenrobot.eventbus.EventBus;

import contract.Operation;
import contract.OperationResult;

/**
 * Runs its use case for the screens: SourceUtils starts it off the main thread, and the outcome
 * is posted on the event bus as this task's own event type.
 */
public abstract class EventSource<Q> implements Operation<Q> {
    private final Operation<Q> operation;

    protected EventSource(Operation<Q> operation) {
        this.operation = operation;
    }

    @Override
    public OperationResult execute(Q request) {
        return operation.execute(request);
    }

    /**
     * Wraps the use case's outcome in the event that this task's subscribers listen for.
     */
    protected abstract Object toEvent(OperationResult result);

    /**
     * Package-private, so posting is started only from within the tasks package. It blocks the
     * calling thread for the whole use case.
     */
    void post(Q request) {
        EventBus.getDefault().post(toEvent(execute(request)));
    }
}
