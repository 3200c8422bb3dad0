/*
 * A single call sends a TelemetryRequest and returns a raw Play services Task that reports its
 * outcome.
 */
package client;

import com.google.android.gms.tasks.Task;

/**
 * Sends telemetry requests; the task completes once the service has received one.
 */
public interface TelemetryApi {
    Task startRequest(TelemetryRequest request);
}
