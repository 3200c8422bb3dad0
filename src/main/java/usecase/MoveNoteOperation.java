package usecase;

import contract.MoveNoteContract;
import contract.OperationResult;
import repository.NoteStore;
import repository.SyncState;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

/**
 * Moves a note to another notebook and marks that notebook dirty in the sync state, returning an
 * empty Response or a wrapped error.
 */
public class MoveNoteOperation implements MoveNoteContract {
    private final NoteStore noteService;
    private final SyncState cache;

    public MoveNoteOperation(NoteStore noteService, SyncState cache) {
        this.noteService = noteService;
        this.cache = cache;
    }

    @Override
    public OperationResult execute(Request request) {
        return moveNote(request);
    }

    public Response moveNote(Request request) {
        try {
            noteService.moveNoteTo(request.noteGuid, request.notebookGuid);
            // Runs only after the move succeeds, so a failed move leaves the sync state untouched.
            cache.markDirty(request.notebookGuid);
            return new Response();
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
