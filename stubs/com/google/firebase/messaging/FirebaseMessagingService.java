// Stand-in for Firebase Cloud Messaging's service (firebase-messaging): the push service itself
// needs Google Play services. A push is delivered by calling onMessageReceived, a new push token
// by calling onNewToken, as the push service would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
