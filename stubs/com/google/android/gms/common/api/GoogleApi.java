// Stand-in for the Play services API entry point (Play services are not rebuilt): a call builds
// the API's client and runs on it at once, completing the call's task.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import client.ClientConfig;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleApi {
    private final Context context;
    private final Api api;
    private final Object options;

    public GoogleApi(Context context, Api api, Object options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /**
     * This builds a client and runs the call at once on the caller's thread, not through a Play
     * services connection.
     */
    protected Task doBestEffortWrite(TaskApiCall call) {
        Api.Client client = api.clientBuilder.buildClient(context, Looper.getMainLooper(), new ClientConfig(), options, null, null);
        TaskCompletionSource source = new TaskCompletionSource();
        call.callback.onComplete(client, source);
        return source.getTask();
    }

    /** Settings of an API entry point. */
    public static class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
