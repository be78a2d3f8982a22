package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Messaging (Google's push service, not served here): keeps the set of
 * topics this device is subscribed to, and logs each call.
 */
public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";

    private static volatile FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            synchronized (FirebaseMessaging.class) {
                if (instance == null) {
                    instance = new FirebaseMessaging();
                }
            }
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        // Kept only in memory here; Firebase registers the topic with its servers.
        topics.add(topic);
        Log.d(TAG, "subscribeToTopic " + topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.d(TAG, "unsubscribeFromTopic " + topic);
    }
}
