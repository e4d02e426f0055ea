/*
 * Loads one banner express ad through the ad SDK and shows it inside a caller-supplied
 * FrameLayout. load builds the AdSlot and starts the request. When ads arrive it takes the first
 * and passes it to bindAd, which attaches the interaction and dislike listeners. It then hooks a
 * detach listener that destroys the ad, and only after that calls render. The rendered view
 * reaches the container only through onRenderSuccess, and a later dislike choice empties the
 * container again.
 */
package com.bytedance.sdk.demo.base.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.demo.base.bus.BaseApplication;
import com.bytedance.sdk.demo.base.bus.utils.UIUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public final class CsjAdBannerUtil {
    private static final String TAG = "CsjAdBannerUtil";

    private CsjAdBannerUtil() {
    }

    /**
     * The container may be null: the ad is still loaded and rendered, but nothing is added to any
     * view. The slot asks for one ad, as wide as the screen and 50 high.
     */
    public static void load(FrameLayout container) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("961994423")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(UIUtil.getScreenWidth(BaseApplication.instance), 50f)
                .build();
        TTAdSdk.getAdManager()
                .createAdNative(BaseApplication.instance)
                .loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result ends here, leaving the container untouched.
                        if (ads == null || ads.isEmpty()) {
                            return;
                        }
                        // 此处仅以获取第一个广告为例
                        TTNativeExpressAd ad = ads.get(0);
                        bindAd(container, ad);
                        if (container != null) {
                            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                @Override
                                public void onViewAttachedToWindow(View v) {
                                }

                                @Override
                                public void onViewDetachedFromWindow(View v) {
                                    // Unregistering first means the ad is destroyed once, on the
                                    // first detach, even if the container is attached and detached
                                    // again later.
                                    v.removeOnAttachStateChangeListener(this);
                                    ad.destroy();
                                }
                            });
                        }
                        // render comes after bindAd so the interaction listener is already set
                        // when the render callbacks fire.
                        ad.render();
                    }
                });
    }

    /**
     * A null ad returns before any listener is set. Otherwise the rotation interval is set to 30 *
     * 1000 = 30000, and the listeners capture the container, so it is used whenever the SDK fires
     * them, long after load has returned.
     */
    private static void bindAd(final FrameLayout container, TTNativeExpressAd ad) {
        if (ad == null) {
            return;
        }
        // 设置轮播间隔和广告互动监听回调
        ad.setSlideIntervalTime(30 * 1000);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view is added only while the container's context is an Activity
                // that is not finishing; otherwise the view is dropped.
                if (container != null && container.getContext() instanceof Activity
                        && !((Activity) container.getContext()).isFinishing()) {
                    container.addView(view);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
        });
        // Picking a dislike option clears every child of the container, not just the ad view.
        ad.setDislikeCallback(BaseApplication.Companion.getTopActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }
}
