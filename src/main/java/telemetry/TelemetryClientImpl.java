/*
 * Implements Api.Client and ServiceClient for telemetry, and callers reach the remote telemetry
 * service through getRemoteService.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import callback.ConnectCallbacks;
import callback.ConnectFailListener;
import client.ClientConfig;
import client.ClientOptions;
import client.ServiceClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.service.RemoteTelemetryService;

/**
 * The connection to the remote telemetry service that TelemetryClient's calls run on.
 */
final class TelemetryClientImpl implements Api.Client, ServiceClient {

    /**
     * The constructor takes the context, looper, settings, options and both connection callbacks
     * in the usual client order.
     */
    TelemetryClientImpl(Context context, Looper looper, ClientConfig clientSettings, ClientOptions options, ConnectCallbacks connectCallbacks, ConnectFailListener connectFailListener) {
    }

    /**
     * Each call builds a new RemoteTelemetryService, so two callers never share one instance.
     */
    @Override
    public Object getRemoteService() {
        return new RemoteTelemetryService();
    }
}
