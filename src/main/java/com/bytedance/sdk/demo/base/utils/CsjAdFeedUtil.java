/*
 * Loads one native express ad and renders it into a caller-supplied ViewGroup. inflateAdView hands
 * the work to CommonThread.runOnUiThread. doInflateTask then builds the AdSlot and requests the
 * ad, and the first ad returned goes to bindAd. bindAd installs the interaction and dislike
 * listeners and then calls render itself, and the rendered view reaches the container only through
 * onRenderSuccess.
 */
package com.bytedance.sdk.demo.base.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.demo.base.bus.BaseApplication;
import com.bytedance.sdk.demo.base.bus.utils.CommonThread;
import com.bytedance.sdk.demo.base.bus.utils.UIUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public final class CsjAdFeedUtil {
    private static final String TAG = "CsjAdFeedUtil";

    private CsjAdFeedUtil() {
    }

    public static void inflateAdView(ViewGroup container) {
        CommonThread.runOnUiThread(() -> doInflateTask(container));
    }

    private static void doInflateTask(final ViewGroup container) {
        // A null container skips the request entirely, so the listeners below can use container
        // without null checks.
        if (container != null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("961996692")
                    .setAdCount(1)
                    .setImageAcceptedSize(UIUtil.getScreenWidth(BaseApplication.instance), 0)
                    .build();
            TTAdSdk.getAdManager().createAdNative(BaseApplication.instance).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Nothing is bound or rendered when the list is null or empty; otherwise only
                    // the first ad is used.
                    if (ads == null || ads.isEmpty()) {
                        return;
                    }
                    TTNativeExpressAd ad = ads.get(0);
                    bindAd(container, ad);
                }
            });
        }
    }

    private static void bindAd(final ViewGroup container, TTNativeExpressAd ad) {
        if (ad == null) {
            return;
        }
        // 广告的交互监听器
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The ad view fills the container's width, keeps its own height and is centered.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                container.addView(view, params);
            }
        });
        ad.setDislikeCallback(BaseApplication.Companion.getTopActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike choice removes every child of the container, including views that did
                // not come from this ad.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
        // render runs last, once both listeners are installed, so onRenderSuccess can add the view
        // to the container.
        ad.render();
    }
}
