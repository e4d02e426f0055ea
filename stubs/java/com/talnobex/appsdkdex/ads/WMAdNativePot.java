// Stand-in for the WM ad SDK's WMAdNativePot: a load answers on the main looper with one placeholder self-render ad.
package com.talnobex.appsdkdex.ads;

import android.content.Context;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.utils.ThreadUtils;

import java.util.Map;

public class WMAdNativePot {
    public interface Listener {
        void onAdLoaded(NativeWMResponse response);

        void onNoAd(String message);
    }

    private final Context context;
    private final Listener listener;
    private volatile boolean ready;

    public WMAdNativePot(Context context, WMAdSlot slot, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        ThreadUtils.runOnUIThreadByThreadPool(() -> {
            if (WMAdSdk.failLoads) {
                listener.onNoAd(WMAdSdk.NO_AD_MESSAGE);
                return;
            }
            ready = true;
            listener.onAdLoaded(new NativeWMResponse(context, new AdBaseInfo("Ad")));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    // There is no bidding server to tell.
    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }
}
