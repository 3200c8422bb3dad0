/*
 * Fetches the recent tags from the tag store and returns them wrapped in a TagListEvent. Any
 * exception from the store is caught and reported as a TagListEvent carrying an
 * UnsuccessfulOperationException, so execute does not throw when the store fails.
 */
package usecase;

import store.TagStore;
import contract.OperationResult;
import contract.TagSource;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

import java.util.List;

public class ListNotebooksOperation implements TagSource {
    private final TagStore source;

    public ListNotebooksOperation(TagStore source) {
        this.source = source;
    }

    @Override
    public OperationResult execute(Void request) {
        return listNotebooks(request);
    }

    public TagListEvent listNotebooks(Void request) {
        try {
            List items = source.getRecentTags();
            return new TagListEvent(items);
        } catch (Exception e) {
            return new TagListEvent(new UnsuccessfulOperationException(e));
        }
    }
}
