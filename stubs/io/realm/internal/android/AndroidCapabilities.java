// Stand-in for Realm Java (io.realm.internal.android.AndroidCapabilities): change listeners
// are delivered through the registering thread's Looper, so a thread without one cannot add them.
package io.realm.internal.android;

import android.os.Looper;

public class AndroidCapabilities {
    public void checkCanDeliverNotification(String exceptionMessage) {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException(exceptionMessage);
        }
    }
}
