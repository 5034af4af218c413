// Stand-in for the User Messaging Platform (not served here): a consent form. The consent service
// stand-in never has one to give, so nothing implements it here.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
