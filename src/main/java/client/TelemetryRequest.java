package client;

/**
 * One telemetry request.
 */
public class TelemetryRequest {
}
