// Stand-in for Google Mobile Ads (not served on Maven Central): only the members this project
// calls.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }
}
