/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging is not
 * served here). Google's push service can't be reached from this machine: the token is made on this device,
 * and topic subscriptions are kept in memory. Only the members the app calls.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /**
     * A new random value on each run; FCM's token comes from its servers and survives restarts.
     */
    private final String token = UUID.randomUUID().toString();
    private final Set<String> topics = new LinkedHashSet<>();
    private volatile boolean notificationDelegation;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            // Kept in memory only; FCM registers the topic with its servers.
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    /** Whether the app hands its notifications to Google Play services (kept here, nothing is delegated). */
    public Task<Void> setNotificationDelegationEnabled(boolean enabled) {
        notificationDelegation = enabled;
        return Tasks.forResult(null);
    }

    public boolean isNotificationDelegationEnabled() {
        return notificationDelegation;
    }
}
