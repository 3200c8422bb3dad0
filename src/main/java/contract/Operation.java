/*
 * Q is the request type. The raw OperationResult return leaves the value type to each contract's
 * own Response.
 */
package contract;

/**
 * A use case: it runs one request and reports the outcome instead of throwing.
 */
public interface Operation<Q> {
    OperationResult execute(Q request);
}
