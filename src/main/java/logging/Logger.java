/*
 * Writes debug, warning and error lines to the Android log under one fixed tag.
 */
package logging;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {
    private static final String TAG = "QuickDigger";

    private Logger() {}

    /**
     * A message without arguments is logged as it is, so a "%" in it is no format.
     */
    public static void log(String message, Object... args) {
        // For example, log("50% done") is printed as is, while log("%d done", 5) is formatted to
        // "5 done".
        Log.d(TAG, args.length == 0 ? message : String.format(message, args));
    }

    public static void warn(Throwable error, String message) {
        Log.w(TAG, message, error);
    }

    public static void error(Throwable error, String message) {
        Log.e(TAG, message, error);
    }
}
