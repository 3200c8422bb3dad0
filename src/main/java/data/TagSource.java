/*
 * Acts both as a task and as the recent-tags contract. toEvent posts the use case's outcome
 * unwrapped, so subscribers receive the TagListEvent object itself.
 */
package data;

import contract.OperationResult;
import tasks.EventSource;

/**
 * Loads the recent tags for the tag dialog, which waits for the use case's TagListEvent itself.
 */
public class TagSource extends EventSource<Void> implements contract.TagSource {
    public TagSource(contract.TagSource operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return result;
    }
}
