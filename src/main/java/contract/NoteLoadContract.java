/*
 * Takes no input, since the filter comes from the previous search, and answers with the next
 * matching note.
 */
package contract;

import model.NoteBody;

/**
 * Loads the next note that the last search matched.
 */
public interface NoteLoadContract extends Operation<Void> {
    class Response extends OperationResult<NoteBody> {
        public Response(NoteBody value) {
            super(value);
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
