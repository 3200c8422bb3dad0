/*
 * Task that runs a delete operation on a NoteBody and passes on its outcome as a Result typed
 * Void, so only the outcome itself matters.
 */
package tasks;

import contract.DeleteItemContract;
import contract.OperationResult;

import model.NoteBody;

/**
 * Deletes the note on screen.
 */
public class ItemDeleter extends EventSource<NoteBody> {
    public ItemDeleter(DeleteItemContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * Subscribers tell a delete outcome apart from the other tasks' outcomes by this class.
     */
    public static class Result extends OperationResult<Void> {
        Result(OperationResult<Void> result) {
            super(result);
        }
    }
}
