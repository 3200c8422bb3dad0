/*
 * Static helpers over the app's Context: one private preferences file, the debuggable flag, the
 * installed version name, a fresh ad request, and a shared Random for index picks.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Random;

import com.google.android.gms.ads.AdRequest;

/**
 * App-wide helpers: stored settings, build facts, the ad request and random picks.
 */
public final class AppInfo {
    private static final Random random = new Random();

    private AppInfo() {}

    /**
     * Reads the private preferences file named after the package, the same file putString writes;
     * a missing key gives defaultValue.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Falls back to an empty name if the package manager cannot find the app's own package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static AdRequest createAdRequest() {
        // Every call returns a new request object.
        return new AdRequest();
    }

    /**
     * A whole number from 0 to n, both included: callers read n itself as "no pick".
     */
    public static int randomIndex(int n) {
        // For example, n = 3 gives 0, 1, 2 or 3 with equal chance; any n below 0, or
        // Integer.MAX_VALUE through overflow, makes nextInt throw.
        return random.nextInt(n + 1);
    }
}
