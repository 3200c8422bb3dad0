/*
 * The request pairs the note with the tag string to add. Success carries no value, and the error
 * response wraps whatever stopped the operation.
 */
package contract;

import model.NoteBody;

/**
 * Adds a tag to a note and remembers it among the recent tags.
 */
public interface MoveNoteContract extends Operation<MoveNoteContract.Request> {
    class Request {
        public final NoteBody note;
        public final String tag;

        public Request(NoteBody note, String tag) {
            this.note = note;
            this.tag = tag;
        }
    }

    class Response extends OperationResult<Void> {
        public Response() {
            super((Void) null);
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
