/*
 * Task with no request that runs a list-items operation and passes on the List of Notebook it
 * returns, wrapped in Result so that subscribers match it by class.
 */
package tasks;

import contract.ListItemsContract;
import contract.OperationResult;

import java.util.List;

import model.Notebook;

/**
 * Lists the notebooks for the notebook picker.
 */
public class NotebookLoader extends EventSource<Void> {
    public NotebookLoader(ListItemsContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * The list payload is handed to subscribers as the operation returned it.
     */
    public static class Result extends OperationResult<List<Notebook>> {
        Result(OperationResult<List<Notebook>> result) {
            super(result);
        }
    }
}
