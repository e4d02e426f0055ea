// Stand-in for the WM ad SDK's WMAdNativeExpress: a load answers on the main looper with a placeholder express view.
package com.talnobex.appsdkdex.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;

import java.util.Map;

public class WMAdNativeExpress {
    public interface Listener {
        void onAdLoaded(View expressView);

        void onNoAd(String message);
    }

    private final Context context;
    private final Listener listener;

    public WMAdNativeExpress(Context context, WMAdSlot slot, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        ThreadUtils.runOnUIThreadByThreadPool(() -> {
            if (WMAdSdk.failLoads) {
                listener.onNoAd(WMAdSdk.NO_AD_MESSAGE);
                return;
            }
            TextView view = new TextView(context);
            view.setText("Ad");
            view.setBackgroundColor(Color.LTGRAY);
            listener.onAdLoaded(view);
        });
    }

    public void destroy() {
    }

    // There is no bidding server to tell.
    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }
}
