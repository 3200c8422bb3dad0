/*
 * Wraps the next-note outcome in its own Result type, so subscribers can tell this task's events
 * apart from others on the bus.
 */
package tasks;

import contract.NoteLoadContract;
import contract.OperationResult;

import model.NoteBody;

/**
 * Loads the next matching note for the detail screen.
 */
public class ContentsLoader extends EventSource<Void> {
    public ContentsLoader(NoteLoadContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    public static class Result extends OperationResult<NoteBody> {
        Result(OperationResult<NoteBody> result) {
            super(result);
        }
    }
}
