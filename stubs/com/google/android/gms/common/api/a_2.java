// Stand-in for the Play services API description (Play services are not rebuilt): its name, the
// builder of its clients and their key.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import callback.ConnectCallbacks;
import callback.ConnectFailListener;
import client.ClientConfig;

public class a_2 {
    final String name;
    final a_3 clientBuilder;
    final g_2 clientKey;

    public a_2(String name, a_3 clientBuilder, g_2 clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** A connected client of an API. */
    public interface f_2 {
    }

    /** The key a client is found by. */
    public static class g_2 {
    }

    /** Builds an API's clients. */
    public abstract static class a_3 {
        public abstract f_2 a(Context context, Looper looper, ClientConfig clientSettings, Object options, ConnectCallbacks connectCallbacks, ConnectFailListener connectFailListener);
    }
}
