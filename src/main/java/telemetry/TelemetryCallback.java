/*
 * Runs as the body of a telemetry API call: once the client is connected, it passes the stored
 * request to the client's remote service and then completes the call's task with a null result.
 */
package telemetry;

import callback.CompleteCallback;
import client.ServiceClient;
import client.TelemetryRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryCallback implements CompleteCallback {
    public final TelemetryRequest request;

    public TelemetryCallback(TelemetryRequest request) {
        this.request = request;
    }

    @Override
    public final void onComplete(Object service, Object taskSource) {
        // The service must be a TelemetryClientImpl and the task source a TaskCompletionSource, or the casts
        // throw.
        ServiceClient client = (TelemetryClientImpl) service;
        final TaskCompletionSource t = (TaskCompletionSource) taskSource;

        int version = TelemetryClient.version;
        final TelemetryService call = (TelemetryService) client.getRemoteService();
        call.sendRequest(request);

        // The task is completed only after sendRequest returns, so if sendRequest throws, no
        // result is ever set here.
        t.setResult(null);
    }
}
