// Stand-in for the ad SDK's CSJSplashAd: a placeholder splash view; a tap reports click then close 3, else a 5 s countdown closes it with 2.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final View splashView;
    private final MediationBaseManager mediationManager;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context, AdSlot adSlot) {
        splashView = TTAdNative.placeholder(context);
        splashView.setOnClickListener(view -> {
            if (listener != null && !closed) {
                listener.onSplashAdClick(this);
            }
            close(3);
        });
        mediationManager = new MediationBaseManager(adSlot.codeId);
    }

    public View getSplashView() {
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        }, 0);
        TTAdSdk.post(() -> close(2), 5000);
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    // The placeholder is no app download (interaction type 3, a landing page), so no download state is reported.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return 3;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
