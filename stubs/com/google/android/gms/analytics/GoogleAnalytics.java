// Stand-in for the analytics SDK (analytics services are not rebuilt): it keeps the activities
// that are started.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();
    private final Set<Activity> started = new HashSet<>();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * This only records the activity; nothing is sent to the analytics service.
     */
    public void reportActivityStart(Activity activity) {
        started.add(activity);
    }

    public void reportActivityStop(Activity activity) {
        started.remove(activity);
    }

    public boolean isStarted(Activity activity) {
        return started.contains(activity);
    }
}
