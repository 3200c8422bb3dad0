/*
 * Interface through which a TelemetryRequest is handed to the remote telemetry side, one request
 * per call.
 */
package telemetry;

import client.TelemetryRequest;

/**
 * The remote service that receives telemetry requests.
 */
public interface TelemetryService {
    void sendRequest(TelemetryRequest request);
}
