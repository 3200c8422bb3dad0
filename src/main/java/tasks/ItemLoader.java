/*
 * Task that runs a get-item operation on a String request and passes on the NoteBody it returns,
 * wrapped in Result.
 */
package tasks;

import contract.GetItemContract;
import contract.OperationResult;

import model.NoteBody;

/**
 * Loads the note seen before the current one.
 */
public class ItemLoader extends EventSource<String> {
    public ItemLoader(GetItemContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * Its own class, so subscribers can tell a loaded note apart from the other outcomes.
     */
    public static class Result extends OperationResult<NoteBody> {
        Result(OperationResult<NoteBody> result) {
            super(result);
        }
    }
}
