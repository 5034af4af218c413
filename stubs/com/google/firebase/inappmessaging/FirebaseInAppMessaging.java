// Stand-in for Firebase In-App Messaging (not served here): triggers are recorded in the log only.
package com.google.firebase.inappmessaging;

import android.util.Log;

public final class FirebaseInAppMessaging {
    private static final String TAG = "FirebaseInAppMessaging";
    private static FirebaseInAppMessaging instance;

    private FirebaseInAppMessaging() {}

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public void triggerEvent(String eventName) {
        Log.i(TAG, "triggerEvent " + eventName);
    }
}
