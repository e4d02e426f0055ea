// Stand-in for the old (pre-20) Google Mobile Ads RewardItem: what a rewarded ad gives the user.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
