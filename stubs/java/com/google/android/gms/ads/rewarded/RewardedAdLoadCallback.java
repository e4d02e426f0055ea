// Stand-in for the old (pre-20) Google Mobile Ads RewardedAdLoadCallback: the result of one rewarded ad load.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
