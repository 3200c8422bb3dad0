// Stand-in for the analytics SDK (analytics services are not rebuilt): it keeps the activities
// that are started.
package v1;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    private static final b_2 instance = new b_2();
    private final Set<Activity> started = new HashSet<>();

    public static b_2 b(Context context) {
        return instance;
    }

    public void c(Activity activity) {
        started.add(activity);
    }

    public void d(Activity activity) {
        started.remove(activity);
    }

    public boolean isStarted(Activity activity) {
        return started.contains(activity);
    }
}
