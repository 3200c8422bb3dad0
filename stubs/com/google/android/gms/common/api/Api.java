// Stand-in for the Play services API description (Play services are not rebuilt): its name, the
// builder of its clients and their key.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import callback.ConnectCallbacks;
import callback.ConnectFailListener;
import client.ClientConfig;

public class Api {
    final String name;
    final AbstractClientBuilder clientBuilder;
    final ClientKey clientKey;

    public Api(String name, AbstractClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** A connected client of an API. */
    public interface Client {
    }

    /** The key a client is found by. */
    public static class ClientKey {
    }

    /** Builds an API's clients. */
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object options, ConnectCallbacks connectCallbacks, ConnectFailListener connectFailListener);
    }
}
