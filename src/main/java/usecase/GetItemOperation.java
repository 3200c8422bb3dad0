/*
 * Looks up a note by guid through the store's popMatchingItem and wraps the resulting note in a
 * Response. Any exception from the lookup comes back as a Response that carries an
 * UnsuccessfulOperationException around the cause.
 */
package usecase;

import model.NoteBody;
import store.NoteStore;
import contract.GetItemContract;
import contract.OperationResult;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

public class GetItemOperation implements GetItemContract {
    private final NoteStore noteService;

    public GetItemOperation(NoteStore noteService) {
        this.noteService = noteService;
    }

    @Override
    public OperationResult execute(String noteGuid) {
        return getItem(noteGuid);
    }

    public Response getItem(String noteGuid) {
        try {
            NoteBody item = noteService.popMatchingItem(noteGuid);
            return new Response(item);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
