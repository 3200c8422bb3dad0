/*
 * Takes the NoteBody to open and answers with a Uri for it, or with the error that stopped
 * building it.
 */
package contract;

import android.net.Uri;

import model.NoteBody;

/**
 * Builds the link that opens a note in the Evernote client.
 */
public interface NoteViewUriContract extends Operation<NoteBody> {
    class Response extends OperationResult<Uri> {
        public Response(Uri value) {
            super(value);
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
