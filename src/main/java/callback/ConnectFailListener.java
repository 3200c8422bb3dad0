package callback;

/**
 * Told when a client fails to connect.
 */
public interface ConnectFailListener {
}
