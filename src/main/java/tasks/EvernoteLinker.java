/*
 * Task that runs a note-view URI operation on a NoteBody and passes on its outcome as a Result
 * carrying a Uri.
 */
package tasks;

import contract.NoteViewUriContract;
import contract.OperationResult;

import android.net.Uri;

import model.NoteBody;

/**
 * Builds the link that opens the note on screen in the Evernote client.
 */
public class EvernoteLinker extends EventSource<NoteBody> {
    public EvernoteLinker(NoteViewUriContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * This is its own type, so bus subscribers can pick this task's outcome out by class.
     */
    public static class Result extends OperationResult<Uri> {
        Result(OperationResult<Uri> result) {
            super(result);
        }
    }
}
