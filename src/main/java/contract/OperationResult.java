/*
 * Holds one outcome: either a value with a null error, or an error with a null value. isSuccess
 * tests only the error.
 */
package contract;

/**
 * What a use case returns: its value when it succeeded, or the error that stopped it.
 */
public class OperationResult<T> {
    public final T value;
    public final Exception error;

    protected OperationResult(T value) {
        this(value, null);
    }

    protected OperationResult(Exception error) {
        this(null, error);
    }

    /**
     * The same outcome under another type, as the tasks post it.
     */
    protected OperationResult(OperationResult<T> result) {
        this(result.value, result.error);
    }

    private OperationResult(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public boolean isSuccess() {
        // A success can still carry a null value, as the Void responses do.
        return error == null;
    }
}
