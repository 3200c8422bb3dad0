/*
 * Takes a NoteBody. Success carries no value, so the empty response casts null to Void to pick the
 * value constructor rather than the Exception one.
 */
package contract;

import model.NoteBody;

/**
 * Deletes a note.
 */
public interface DeleteItemContract extends Operation<NoteBody> {
    class Response extends OperationResult<Void> {
        public Response() {
            super((Void) null);
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
