/*
 * Takes a SearchQuery and answers with the match count; the int is boxed to Integer inside the
 * result.
 */
package contract;

import model.SearchQuery;

/**
 * Searches: counts the notes a query matches and keeps the filter for loading them.
 */
public interface NoteFilterContract extends Operation<SearchQuery> {
    class Response extends OperationResult<Integer> {
        public Response(int value) {
            super(value);
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
