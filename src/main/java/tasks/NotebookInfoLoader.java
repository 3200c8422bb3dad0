/*
 * Task with no request (Void) that runs a random-pick operation and passes on its Pick, wrapped in
 * Result; SourceUtils.execute(source) starts it with a null request.
 */
package tasks;

import contract.RandomNoteContract;
import contract.OperationResult;

/**
 * Picks a random notebook or tag for the main screen.
 */
public class NotebookInfoLoader extends EventSource<Void> {
    public NotebookInfoLoader(RandomNoteContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * Subscribers select the random pick's outcome by this class.
     */
    public static class Result extends OperationResult<RandomNoteContract.Pick> {
        Result(OperationResult<RandomNoteContract.Pick> result) {
            super(result);
        }
    }
}
