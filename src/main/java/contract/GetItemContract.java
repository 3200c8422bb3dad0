/*
 * Takes a guid and answers with a NoteBody. A null value on success means there is no earlier
 * note.
 */
package contract;

import model.NoteBody;

/**
 * Gives the note seen before the one with the given guid, or null when there is none.
 */
public interface GetItemContract extends Operation<String> {
    class Response extends OperationResult<NoteBody> {
        public Response(NoteBody value) {
            super(value);
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
