// Stand-in for the ad SDK's MediationCustomInterstitialLoader: the base of a custom network's interstitial; the host sets the bidding type (1 is client bidding).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

/**
 * The call* methods only pass their name and arguments to handOn; receiveBidResult and onDestroy
 * do nothing, and the bidding type reads 0 until it is set.
 */
public abstract class MediationCustomInterstitialLoader extends MediationCustomBridge {
    private int biddingType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onDestroy() {
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public void callLoadSuccess() {
        handOn("callLoadSuccess");
    }

    public void callLoadSuccess(double ecpm) {
        handOn("callLoadSuccess", ecpm);
    }

    public void callLoadFail(int code, String message) {
        handOn("callLoadFail", code, message);
    }

    public void callInterstitialShow() {
        handOn("callInterstitialShow");
    }

    public void callInterstitialAdClick() {
        handOn("callInterstitialAdClick");
    }

    public void callInterstitialClosed() {
        handOn("callInterstitialClosed");
    }
}
