// Stand-in for the ad SDK's TTRewardVideoAd: the first show reports show, video complete, the AdSlot's reward and close, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * No video is played: the activity is ignored, and skip, video-bar click and video error are never
 * reported, while the SDK reports each as the user or the player causes it.
 */
public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final AdSlot adSlot;
    private final MediationBaseManager mediationManager;
    // A loaded ad may be shown within an hour.
    private final long expirationTimestamp = System.currentTimeMillis() + 60 * 60 * 1000L;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
        mediationManager = new MediationBaseManager(adSlot.codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    // An ad plays once; a second show does nothing.
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        TTAdSdk.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName, 0, "");
            Bundle extraInfo = new Bundle();
            extraInfo.putString("reward_name", adSlot.rewardName);
            extraInfo.putInt("reward_amount", adSlot.rewardAmount);
            listener.onRewardArrived(true, 0, extraInfo);
            listener.onAdClose();
        }, 0);
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
