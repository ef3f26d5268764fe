/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging), the
 * service that Firebase Cloud Messaging starts with a new token or a received message. Google Play
 * services don't run under Robolectric, so nothing here receives pushes: a test or a run calls
 * onNewToken / onMessageReceived on the app's subclass.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
