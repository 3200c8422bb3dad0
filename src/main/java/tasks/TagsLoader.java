/*
 * Task with no request that runs a list-tags operation and passes on the List of Tag it returns,
 * wrapped in Result.
 */
package tasks;

import contract.ListTagsContract;
import contract.OperationResult;

import java.util.List;

import model.Tag;

/**
 * Lists the tags for the tag picker.
 */
public class TagsLoader extends EventSource<Void> {
    public TagsLoader(ListTagsContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * Subscribers tell the tag list apart from the notebook list by this class, since both are
     * lists.
     */
    public static class Result extends OperationResult<List<Tag>> {
        Result(OperationResult<List<Tag>> result) {
            super(result);
        }
    }
}
