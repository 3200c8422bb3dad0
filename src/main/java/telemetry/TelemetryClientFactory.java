/*
 * Builds the client for the telemetry Api: the options arrive as an untyped object, are cast to
 * ClientOptions, and are passed with the remaining arguments to a new TelemetryClientImpl.
 */
package telemetry;

import callback.ConnectCallbacks;
import callback.ConnectFailListener;
import client.ClientConfig;
import client.ClientOptions;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

final class TelemetryClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object options, ConnectCallbacks connectCallbacks, ConnectFailListener connectFailListener) {
        return new TelemetryClientImpl(context, looper, clientSettings, (ClientOptions) options, connectCallbacks, connectFailListener);

    }
}
