/*
 * Passes tag, message and throwable straight to Android's error-level log; the private constructor
 * blocks instances.
 */
package app.core;

import android.util.Log;

/** Logs the capture helpers' failures under their tag. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
