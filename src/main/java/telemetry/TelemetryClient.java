package telemetry;

import client.ClientOptions;
import client.TelemetryApi;
import client.TelemetryRequest;
import features.ClientFeatures;
import com.google.android.gms.tasks.Task;

import android.content.Context;

/**
 * Google Play services API client that submits telemetry requests.
 */
public final class TelemetryClient extends com.google.android.gms.common.api.b_2 implements TelemetryApi {
    private static final com.google.android.gms.common.api.a_2.g_2 clientSettings;
    public static final int version;
    private static final com.google.android.gms.common.api.a_2 API;
    private static final com.google.android.gms.common.api.a_2.a_3 clientFactory;

    public TelemetryClient(Context context, ClientOptions clientOptions) {
        super(context, API, clientOptions, com.google.android.gms.common.api.b_2.a_2.c);
    }

    @Override
    public final Task startRequest(TelemetryRequest request) {
        com.google.android.gms.common.api.internal.c_2.a_2 builder = com.google.android.gms.common.api.internal.c_2.a();
        builder.d(ClientFeatures.TELEMETRY);
        builder.c(false);
        // The request travels inside a TelemetryCallback, which sends it through the remote
        // service and completes the task with null.
        builder.b(new TelemetryCallback(request));
        return d(builder.a());
    }

    static {
        version = 0;
        clientSettings = new com.google.android.gms.common.api.a_2.g_2();
        // Settings and factory are assigned before API because its constructor takes them, and API
        // must exist before any instance is built.
        clientFactory = new TelemetryClientFactory();
        API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", clientFactory, clientSettings);

    }
}
