/*
 * Adds a tag to a note in the note store and then records that tag as recently used in the tag
 * store. It returns an empty Response on success, or a Response holding an
 * UnsuccessfulOperationException on failure.
 */
package usecase;

import contract.MoveNoteContract;
import contract.OperationResult;
import store.NoteStore;
import store.TagStore;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

public class MoveNoteOperation implements MoveNoteContract {
    private final NoteStore noteService;
    private final TagStore cache;

    public MoveNoteOperation(NoteStore noteService, TagStore cache) {
        this.noteService = noteService;
        this.cache = cache;
    }

    @Override
    public OperationResult execute(Request request) {
        return moveNote(request);
    }

    public Response moveNote(Request request) {
        try {
            noteService.addTag(request.note, request.tag);
            // This step runs only after addTag succeeds, so a failed tag addition never touches
            // the recent-tag list. If this step throws, the tag is already on the note but the
            // Response still reports failure.
            cache.addRecentTag(request.tag);
            return new Response();
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
