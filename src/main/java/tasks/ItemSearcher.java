/*
 * Task that runs a note-filter operation on a SearchQuery and passes on its Integer outcome,
 * wrapped in Result.
 */
package tasks;

import contract.NoteFilterContract;
import contract.OperationResult;

import model.SearchQuery;

/**
 * Runs the main screen's search.
 */
public class ItemSearcher extends EventSource<SearchQuery> {
    public ItemSearcher(NoteFilterContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * This is a separate type, so a search outcome is not confused with other Integer-free
     * outcomes on the bus.
     */
    public static class Result extends OperationResult<Integer> {
        Result(OperationResult<Integer> result) {
            super(result);
        }
    }
}
