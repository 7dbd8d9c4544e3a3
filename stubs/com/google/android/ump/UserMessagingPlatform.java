// Stand-in for Google's consent SDK (not served on Maven Central): only the members this project
// calls. No consent form is required here, so the form is dismissed at once, from the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormDismissed);
    }
}
