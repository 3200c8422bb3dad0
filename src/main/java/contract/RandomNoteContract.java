/*
 * Takes no input and answers with a Pick naming either a notebook or tags to search in. The Pick
 * constructor is package-private, so a Pick is built only through Response.
 */
package contract;

import java.util.List;

import model.NotebookChoice;

/**
 * Picks a random notebook or tag to search in.
 */
public interface RandomNoteContract extends Operation<Void> {
    /**
     * At most one of them is set: the notebook, or one tag in the list.
     */
    class Pick {
        public final NotebookChoice notebook;
        public final List<NotebookChoice> tags;

        Pick(NotebookChoice notebook, List<NotebookChoice> tags) {
            this.notebook = notebook;
            this.tags = tags;
        }
    }

    class Response extends OperationResult<Pick> {
        public Response(NotebookChoice notebook, List<NotebookChoice> tags) {
            super(new Pick(notebook, tags));
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
