// Stand-in for Google Mobile Ads (not served on Maven Central): only the members this project
// calls. There is no ad network to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context) {
    }
}
