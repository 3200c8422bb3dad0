/*
 * Reads the tags from the tag store through listTags and returns them in a Response. If the store
 * throws, the exception is wrapped in UnsuccessfulOperationException and returned in a Response
 * instead.
 */
package usecase;

import store.TagStore;
import contract.ListTagsContract;
import contract.OperationResult;

import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;

import java.util.List;

public class ListTagsOperation implements ListTagsContract {
    private final TagStore source;

    public ListTagsOperation(TagStore source) {
        this.source = source;
    }

    @Override
    public OperationResult execute(Void request) {
        return listTags(request);
    }

    public Response listTags(Void request) {
        try {
            List items = source.listTags();
            return new Response(items);
        } catch (Exception e) {
            return new Response(new UnsuccessfulOperationException(e));
        }
    }
}
