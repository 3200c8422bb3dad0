/*
 * Fetches a note's resource data URI string from the note store by guid and returns it paired with
 * that guid in a Response. Store exceptions are returned as a Response with an
 * UnsuccessfulOperationException.
 */
package usecase;

import store.NoteStore;
import contract.NoteContentContract;
import contract.OperationResult;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

public class NoteContentOperation implements NoteContentContract {
    private final NoteStore noteService;

    public NoteContentOperation(NoteStore noteService) {
        this.noteService = noteService;
    }

    @Override
    public OperationResult execute(String noteGuid) {
        return getNoteContent(noteGuid);
    }

    public Response getNoteContent(String noteGuid) {
        try {
            String contents = noteService.fetchResourceDataUri(noteGuid);
            return new Response(noteGuid, contents);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
