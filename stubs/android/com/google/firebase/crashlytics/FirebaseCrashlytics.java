/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics is not served
 * here). Crash reporting is a service outside the app and is not rebuilt: this records nothing.
 * Only the members the app calls.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the throwable; Crashlytics would send it as a non-fatal report.
     */
    public void recordException(Throwable throwable) {
    }
}
