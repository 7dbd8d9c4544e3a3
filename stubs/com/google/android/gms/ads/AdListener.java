// Stand-in for Google Mobile Ads (not served on Maven Central): only the members this project
// calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
