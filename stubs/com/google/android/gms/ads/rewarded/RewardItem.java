// Stand-in for Google Mobile Ads (not served on Maven Central): the reward handed to the callback.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
