/*
 * Deletes a note through the note store and reports the outcome as a Response instead of throwing.
 * An empty Response means success, and any exception from the store is wrapped in
 * UnsuccessfulOperationException and returned inside the Response.
 */
package usecase;

import model.NoteBody;
import store.NoteStore;
import contract.DeleteItemContract;
import contract.OperationResult;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

public class DeleteItemOperation implements DeleteItemContract {
    private final NoteStore noteService;

    public DeleteItemOperation(NoteStore noteService) {
        this.noteService = noteService;
    }

    @Override
    public OperationResult execute(NoteBody request) {
        return deleteItem(request);
    }

    public Response deleteItem(NoteBody request) {
        try {
            noteService.deleteNote(request);
            return new Response();
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
