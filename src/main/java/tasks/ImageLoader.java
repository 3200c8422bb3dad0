/*
 * Task that runs a note-content operation on a String request and passes on its outcome as a
 * Result carrying a NoteContentContract.Image.
 */
package tasks;

import contract.NoteContentContract;
import contract.OperationResult;

/**
 * Fetches a note image for the note page.
 */
public class ImageLoader extends EventSource<String> {
    public ImageLoader(NoteContentContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * A distinct subclass, so subscribers receive only this task's image outcomes.
     */
    public static class Result extends OperationResult<NoteContentContract.Image> {
        Result(OperationResult<NoteContentContract.Image> result) {
            super(result);
        }
    }
}
