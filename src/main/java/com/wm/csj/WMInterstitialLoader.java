/*
 * Adapts this ad SDK's interstitial to the mediation SDK's custom interstitial contract. load
 * saves the application context and moves to the thread pool. There, loadWithSlot copies mute and
 * size from the AdSlot, and loadInterstitialAd either loads at once or first initializes the SDK
 * and loads from SdkInitCallback.onSuccess. doLoadAd builds a WMAdSlot and a WMAdInterstitial with
 * this object as listener, so SDK events return as callLoadSuccess, callLoadFail, show, click and
 * close reports. Readiness, showing, bid results and destroy all act on the shared
 * wmAdInterstitial field, which destroyAd clears.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 插屏
 */
public class WMInterstitialLoader extends MediationCustomInterstitialLoader implements XAdInterstitialListener {
    private static final String TAG = "WMInterstitialLoader";
    /**
     * Slot width and height, copied in loadWithSlot. doLoadAd passes them on only when both are
     * above zero, so 0 x 0 leaves sizing to the SDK.
     */
    private int adWidth;
    private int adHeight;

    private Context applicationContext;
    /**
     * Starts as muted and is overwritten only when the slot carries a mediation slot.
     */
    boolean isMuted = true;

    /**
     * Set by doLoadAd and cleared by destroyAd; it is read from pool threads, the UI thread and
     * SDK callbacks.
     */
    private WMAdInterstitial wmAdInterstitial;

    /**
     * Holds the pending init callback while the SDK initializes; doLoadAd drops the reference once
     * loading begins.
     */
    private SdkInitCallback wmiInitCallback;


    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig adapterConfiguration) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());

        // A null context fails the load at once, before any thread switch, because the application
        // context is needed for SDK init.
        if (context == null) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        this.applicationContext = context.getApplicationContext();

        WMInterstitialLoader baseAd = this;
        // The rest of loading runs on the thread pool, so load returns before any result; the
        // outcome arrives later through callLoadSuccess or callLoadFail.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                baseAd.loadWithSlot(adSlot, adapterConfiguration);
            }
        });
    }

    /**
     * Any throwable here, for example from a null adslot, becomes a load failure carrying the
     * exception's message.
     */
    private void loadWithSlot(AdSlot adslot, MediationCustomServiceConfig adapterConfiguration) {
        try {
            if (adslot.getMediationAdSlot() != null) {
                isMuted = adslot.getMediationAdSlot().isMuted();
            }

            adWidth = adslot.getImgAcceptedWidth();
            adHeight = adslot.getImgAcceptedHeight();
            AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!beTmpuTj{f!") + adWidth + StringDecoder.decode("!y!") + adHeight
                    + StringDecoder.decode("-jtNvufe!") + isMuted);

            loadInterstitialAd(adapterConfiguration);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
        }
    }

    /**
     * Loads directly when SdkInitializer reports init done. Otherwise it initializes with the
     * adapter's fixed app token and key and no extras, and loading resumes in SdkInitCallback.
     */
    void loadInterstitialAd(MediationCustomServiceConfig config) {
        // 判断是否已经初始化过了
        if (SdkInitializer.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(config);
        } else {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!joju///"));
            wmiInitCallback = new SdkInitCallback(config);
            SdkInitializer.getInstance().init(
                    StringDecoder.decode("XNJoufstujujbmMpbefs"),
                    applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }

    /**
     * Carries the service config across the asynchronous init so onSuccess can start doLoadAd.
     * onFail turns the init message into a load failure.
     */
    public class SdkInitCallback implements WMAdSdk.IInitCallback {

        MediationCustomServiceConfig config;

        public SdkInitCallback(MediationCustomServiceConfig config) {
            this.config = config;
        }

        @Override
        public void onFail(String msg) {
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, msg);
        }

        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecoder.decode("beo!joju!tvddftt!)mpbeQpqvqBe*"));
            doLoadAd(config);
        }
    }

    /**
     * An empty or null slot id fails the load before any ad object is made. Otherwise a new
     * WMAdInterstitial replaces any earlier one in the field and starts loading. Results return
     * through onAdRequest or onNoAd, and any throwable is reported as a load failure.
     */
    void doLoadAd(MediationCustomServiceConfig config) {
        try {
            wmiInitCallback = null;
            String slotId = config.getADNNetworkSlotId();

            if (TextUtils.isEmpty(slotId)) {
                AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-tmpuJe!jt!ovmm"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tmpuJe!jt!ovmm"));
                return;
            }

            WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(slotId).setMuted(isMuted);
            // 使用平台下发的宽高
            if (adWidth > 0 && adHeight > 0) {
                builder.setAdSize(adWidth, adHeight);
            }

            wmAdInterstitial = new WMAdInterstitial(builder.builder(), this);
            if (wmAdInterstitial != null) {
                wmAdInterstitial.load();
            } else {
                AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-XNBeJoufstujujbm!jt!ovmm"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("XNBeJoufstujujbm!jt!ovmm"));
            }

        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-fssps!") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("fssps!") + e);
        }
    }

    /**
     * Bidding type 1 is treated as client-side bidding, where the adapter reports its own price;
     * any other value takes the no-price path in onAdRequest.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Called when the SDK has an ad. In client bidding the ad's eCPM goes to callLoadSuccess with
     * negatives raised to zero; for example -1.0 is reported as 0.0. Otherwise success is reported
     * without a price. A null ad field, such as after destroyAd, becomes a load failure.
     */
    @Override
    public void onAdRequest() {
        if (wmAdInterstitial != null) {
            try {
                // c2s
                if (isClientBidding()) {
                    double ecpmDouble = wmAdInterstitial.getECPM();
                    AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!mpbe!tvddftt!") + ecpmDouble);
                    if (ecpmDouble < 0) {
                        ecpmDouble = 0;
                    }
                    callLoadSuccess(ecpmDouble);
                }// s2s
                else {
                    AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!mpbe!tvddftt"));
                    callLoadSuccess();
                }
            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-") + e);
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
            }
        } else {
            AdapterLogUtils.e(TAG, StringDecoder.decode("joufstujujbm!mpbe!gbjm-xnBeJoufstujujbm!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("XNBeJoufstujujbm!jt!ovmm"));
        }

    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!poDmjdl"));

        callInterstitialAdClick();
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!poFyqptvsf"));

        callInterstitialShow();
    }

    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("joufstujujbm!poBeDmptf"));

        callInterstitialClosed();
    }


    /**
     * A no-fill from the SDK becomes a load failure carrying the SDK's message.
     */
    @Override
    public void onNoAd(String s) {
        AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!poOpBe-") + s);
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, s);
    }


    /**
     * Runs checkReadyStatus on the thread pool and waits at most 500 ms for it. A timeout,
     * interruption, exception or null result all count as not ready.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        WMInterstitialLoader baseAd = this;

        Future<MediationConstant.AdIsReadyStatus> statusFuture = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {

            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                return baseAd.checkReadyStatus();
            }
        });

        try {
            MediationConstant.AdIsReadyStatus result = statusFuture.get(500, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("joufstujujbm!jtSfbezDpoejujpo!gbjm-") + e);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    private MediationConstant.AdIsReadyStatus checkReadyStatus() {
        if (wmAdInterstitial != null && wmAdInterstitial.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * 展示单独放在一个函数中
     *
     * @param activity Activity
     */
    @Override
    public void showAd(Activity activity) {
        // The readiness check can block for up to 500 ms. When the ad is not ready the call only
        // logs, and nothing is reported to mediation.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            WMInterstitialLoader interstitialLoader = this;
            // The actual show is posted to the UI thread through the pool helper.
            ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    interstitialLoader.showInterstitial(activity);
                }
            });
        } else {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }

    private void showInterstitial(Activity activity) {
        try {
            // A throwable from show, including one from a null field after destroy, is only
            // logged.
            wmAdInterstitial.show(activity);
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!tipx!gbjm-") + e);
        }
    }

    /**
     * Base cleanup runs first. destroyAd is then posted to the UI thread, so the ad object is
     * released after onDestroy returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源，destroyAd 销毁后置空
        WMInterstitialLoader sigmobInterstitialAdapter = this;
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                sigmobInterstitialAdapter.destroyAd();
            }
        });
    }

    private void destroyAd() {
        try {
            if (wmAdInterstitial != null) {
                wmAdInterstitial.destroy();
                // Once the field is cleared, later readiness checks report not ready and later
                // wins skip the SDK notice.
                wmAdInterstitial = null;
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("joufstujujbm!eftuspz!gbjm-") + e);
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (wmAdInterstitial != null) {
                    wmAdInterstitial.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("joufstujujbm!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("joufstujujbm!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

}
