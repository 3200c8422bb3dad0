/*
 * Task whose request type is contract.MoveNoteContract.Request and which also implements that
 * interface, so it can be used wherever the plain operation is expected.
 */
package tasks;

import contract.OperationResult;

/**
 * Adds a tag to a note. It is the tag-add use case run in the background, so its Request is the
 * use case's.
 */
public class MoveNoteContract extends EventSource<contract.MoveNoteContract.Request>
        implements contract.MoveNoteContract {
    /**
     * The task shares its simple name with the interface it implements, which is why the interface
     * and its Request are written fully qualified.
     */
    public MoveNoteContract(contract.MoveNoteContract operation) {
        super(operation);
    }

    @Override
    protected Object toEvent(OperationResult result) {
        return new Result(result);
    }

    /**
     * The Void payload means subscribers only learn the outcome itself.
     */
    public static class Result extends OperationResult<Void> {
        Result(OperationResult<Void> result) {
            super(result);
        }
    }
}
