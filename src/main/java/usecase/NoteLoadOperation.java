/*
 * Loads the next note of the current search. It reads the filter and the next position from the
 * IndexProvider, where NoteFilterOperation stored them, and fetches the note at that position from
 * the note store. The note is returned in a Response, or any failure is returned wrapped in
 * UnsuccessfulOperationException.
 */
package usecase;

import model.NoteBody;
import store.IndexProvider;
import store.NoteStore;
import contract.NoteLoadContract;
import contract.OperationResult;
import com.evernote.edam.notestore.NoteFilter;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

public class NoteLoadOperation implements NoteLoadContract {
    private final NoteStore noteService;
    private final IndexProvider indexProvider;

    public NoteLoadOperation(NoteStore noteService, IndexProvider indexProvider) {
        this.noteService = noteService;
        this.indexProvider = indexProvider;
    }

    @Override
    public OperationResult execute(Void request) {
        return loadNote(request);
    }

    public Response loadNote(Void request) {
        try {
            // If no search has stored state yet, whatever the IndexProvider returns here goes
            // straight to fetchItemAt.
            NoteFilter filter = indexProvider.getCurrent();
            int index = indexProvider.nextIndex();

            NoteBody item = noteService.fetchItemAt(filter, index);

            return new Response(item);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
