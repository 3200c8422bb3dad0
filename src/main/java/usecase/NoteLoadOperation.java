package usecase;

import model.NoteBody;
import repository.FilterState;
import repository.NoteStore;
import contract.NoteLoadContract;
import contract.OperationResult;
import search.NoteFilter;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

/**
 * Loads a note using the filter and count stored by the last search.
 */
public class NoteLoadOperation implements NoteLoadContract {
    private final NoteStore noteService;
    private final FilterState syncState;

    public NoteLoadOperation(NoteStore noteService, FilterState syncState) {
        this.noteService = noteService;
        this.syncState = syncState;
    }

    @Override
    public OperationResult execute(Void request) {
        return loadNote(request);
    }

    public Response loadNote(Void request) {
        try {
            // If no search has stored state yet, whatever the FilterState returns here goes
            // straight to findNote.
            NoteFilter filter = syncState.getFilter();
            int count = syncState.getCount();

            NoteBody item = noteService.findNote(filter, count);

            return new Response(item);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
