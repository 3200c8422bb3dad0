// Stand-in for the Play services API entry point (Play services are not rebuilt): a call builds
// the API's client and runs on it at once, completing the call's task.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import client.ClientConfig;

import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class b_2 {
    private final Context context;
    private final com.google.android.gms.common.api.a_2 api;
    private final Object options;

    public b_2(Context context, com.google.android.gms.common.api.a_2 api, Object options, a_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    protected Task d(c_2 call) {
        com.google.android.gms.common.api.a_2.f_2 client = api.clientBuilder.a(context, Looper.getMainLooper(), new ClientConfig(), options, null, null);
        TaskCompletionSource source = new TaskCompletionSource();
        call.callback.onComplete(client, source);
        return source.getTask();
    }

    /** Settings of an API entry point. */
    public static class a_2 {
        public static final a_2 c = new a_2();
    }
}
