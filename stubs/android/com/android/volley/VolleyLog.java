/*
 * Stand-in for com.android.volley.VolleyLog (Volley, which the build does not take from Maven):
 * the debug switch and the three log levels the app's copy of Volley code calls.
 */
package com.android.volley;

import android.util.Log;
import java.util.Locale;

public class VolleyLog {
  public static final String TAG = "Volley";
  public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

  public static void v(String format, Object... args) {
    // Volley adds the thread id and caller to each message; none of these three does.
    if (DEBUG) Log.v(TAG, String.format(Locale.US, format, args));
  }

  public static void d(String format, Object... args) {
    Log.d(TAG, String.format(Locale.US, format, args));
  }

  public static void e(String format, Object... args) {
    Log.e(TAG, String.format(Locale.US, format, args));
  }
}
