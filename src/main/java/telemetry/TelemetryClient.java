/*
 * Exposes telemetry sending as a Play services GoogleApi, where each request becomes a task-based
 * API call that runs TelemetryCallback on the connected client. A static block builds the Api
 * descriptor from a shared client key and TelemetryClientFactory, and every instance is
 * constructed with that descriptor and the default settings.
 */
package telemetry;

import client.ClientOptions;
import client.TelemetryApi;
import client.TelemetryRequest;
import features.ClientFeatures;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

import android.content.Context;

public final class TelemetryClient extends GoogleApi implements TelemetryApi {
    private static final Api.ClientKey clientKey;
    public static final int version;
    private static final Api API;
    private static final Api.AbstractClientBuilder clientFactory;

    public TelemetryClient(Context context, ClientOptions clientOptions) {
        super(context, API, clientOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task startRequest(TelemetryRequest request) {
        // The call declares the telemetry feature as required and turns off automatic resolution
        // of missing features; it is submitted as a best-effort write, and the returned Task
        // reports the outcome.
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(ClientFeatures.TELEMETRY);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryCallback(request));
        return doBestEffortWrite(builder.build());
    }

    static {
        version = 0;
        clientKey = new Api.ClientKey();
        // Key and factory are assigned before API because its constructor takes them, and API
        // must exist before any instance is built.
        clientFactory = new TelemetryClientFactory();
        API = new Api("ClientTelemetry.API", clientFactory, clientKey);

    }
}
