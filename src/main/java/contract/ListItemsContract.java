/*
 * Takes no input and answers with a raw List. Its element type is not declared anywhere in the
 * contract.
 */
package contract;

import java.util.List;

/**
 * Lists the account's notebooks.
 */
public interface ListItemsContract extends Operation<Void> {
    class Response extends OperationResult<List> {
        public Response(List value) {
            super(value);
        }

        public Response(Exception error) {
            super(error);
        }
    }
}
