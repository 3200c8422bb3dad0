/*
 * Fetches the notebook list from the notebook store and returns it in a Response. A failure during
 * the fetch is caught and returned as a Response holding an UnsuccessfulOperationException, rather
 * than being passed up to the caller.
 */
package usecase;

import store.NotebookStore;
import contract.ListItemsContract;
import contract.OperationResult;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

import java.util.List;

public class ListItemsOperation implements ListItemsContract {
    private final NotebookStore listSource;

    public ListItemsOperation(NotebookStore listSource) {
        this.listSource = listSource;
    }

    @Override
    public OperationResult execute(Void request) {
        return listAll(request);
    }

    public Response listAll(Void request) {
        try {
            List items = listSource.listNotebooks();
            return new Response(items);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
