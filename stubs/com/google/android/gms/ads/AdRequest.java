// Stand-in for Google Mobile Ads (not served on Maven Central): only the members this project
// calls. There is no ad network here; an ad request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
