// Stand-in for the WM ad SDK's XAdInterstitialListener: the events of one interstitial.
package com.talnobex.common.Ilistener;

public interface XAdInterstitialListener {
    void onAdRequest();

    void onClick();

    void onExposure();

    void onAdClose();

    void onNoAd(String message);
}
