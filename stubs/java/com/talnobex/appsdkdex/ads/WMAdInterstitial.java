// Stand-in for the WM ad SDK's WMAdInterstitial: a load answers on the main looper with a placeholder ad, which a show opens and closes at once.
package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;

import java.util.Map;

public class WMAdInterstitial {
    private final XAdInterstitialListener listener;
    private volatile boolean ready;

    public WMAdInterstitial(WMAdSlot slot, XAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ThreadUtils.runOnUIThreadByThreadPool(() -> {
            if (WMAdSdk.failLoads) {
                listener.onNoAd(WMAdSdk.NO_AD_MESSAGE);
                return;
            }
            ready = true;
            listener.onAdRequest();
        });
    }

    // A placeholder ad carries no price.
    public double getECPM() {
        return 0;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        listener.onExposure();
        listener.onAdClose();
    }

    public void destroy() {
        ready = false;
    }

    // There is no bidding server to tell.
    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }
}
