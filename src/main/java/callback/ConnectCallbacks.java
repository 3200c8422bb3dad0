package callback;

/**
 * Told when a client connects.
 */
public interface ConnectCallbacks {
}
