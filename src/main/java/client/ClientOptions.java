package client;

/**
 * Options a telemetry client is created with.
 */
public class ClientOptions {
}
