// Stand-in for the ad SDK's TTNativeExpressAd: render() builds a placeholder view; its first attach reports show, a tap click, a long press the dislike choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot adSlot;
    private final MediationBaseManager mediationManager;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View expressAdView;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
        mediationManager = new MediationBaseManager(adSlot.codeId);
    }

    // Each render makes a fresh view, so a re-render can go into another container.
    public void render() {
        TTAdSdk.post(() -> {
            View view = TTAdNative.placeholder(context);
            view.setOnClickListener(clicked -> {
                if (listener != null) {
                    listener.onAdClicked(clicked, getInteractionType());
                }
            });
            view.setOnLongClickListener(pressed -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
                return true;
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View attached) {
                    if (listener != null && !shown) {
                        shown = true;
                        listener.onAdShow(attached, getInteractionType());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View detached) {
                }
            });
            expressAdView = view;
            if (listener != null) {
                listener.onRenderSuccess(view, adSlot.expressViewAcceptedWidth, adSlot.expressViewAcceptedHeight);
            }
        }, 0);
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public int getInteractionType() {
        return 3;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    // The placeholder is no app download (interaction type 3), so no download state is reported.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    // The placeholder is a single ad, so there is nothing to rotate.
    public void setSlideIntervalTime(int intervalMillis) {
    }

    // Releases the placeholder and the listeners that hold the host.
    public void destroy() {
        listener = null;
        dislikeCallback = null;
        expressAdView = null;
    }
}
