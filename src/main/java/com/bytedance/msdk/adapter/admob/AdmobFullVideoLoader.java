/*
 * Loads and shows an AdMob InterstitialAd and passes its lifecycle on to the bridge. realLoader
 * builds an inner AdmobFullVideoAd and calls loadAd with the application context. loadAd passes
 * the mute and volume settings on, creates the InterstitialAd, attaches adListener and requests an
 * ad. When the ad loads, the listener calls notifyAdSuccess and then notifyAdCache with code
 * 80002; a failed load goes to notifyAdFailed. After that the caller drives the ad through call or
 * applyFunction with integer codes, and the listener sends open, click and close events back
 * through mGMAd.apply.
 */
package com.bytedance.msdk.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.admob.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.admob.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.admob.base.utils.MediationApiLog;
import com.bytedance.msdk.adapter.admob.base.utils.MediationValueUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.Callable;
import java.util.function.Function;

public class AdmobFullVideoLoader extends MediationAdLoaderBaseFunction {

    /**
     * A null context returns at once, with neither a load nor a failure callback. Otherwise the
     * application context, not the one given, is what loadAd receives.
     */
    @Override public void realLoader(Context context, MediationAdSlotValueSet adSlotValueSet) {

        if (null == context) return;
        MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader realLoader adnId:" + getAdnId());
        AdmobFullVideoAd adLoader = new AdmobFullVideoAd(adSlotValueSet, getGMBridge());
        adLoader.loadAd(context.getApplicationContext());
    }

    class AdmobFullVideoAd extends MediationBaseAdBridge {

        /**
         * Only loadAd assigns this and nothing in this class clears it, so it is null only until
         * loadAd runs. hasDestroyed and isReadyStatus both test it for null.
         */
        private InterstitialAd interstitialAd;

        public AdmobFullVideoAd(MediationAdSlotValueSet adSlotValueSet, Function gmAdBridge) {
            super(adSlotValueSet, gmAdBridge);
        }

        /**
         * Code 8113 shows the ad only when an Activity is found under key 20033. Code 8109 runs
         * onDestroy, 8120 returns hasDestroyed as a Boolean, and 8121 returns
         * isReadyStatusForProto2 of the readiness value. The show code, the destroy code and any
         * unknown code all end at checkClassType(valueType).
         */
        @Override public <T> T applyFunction(int code, SparseArray<Object> keys, Class<T> valueType) {

            switch (code) {
                case 8113:
                    MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader showAd");
                    Activity activity =
                            (Activity) MediationValueUtil
                                    .objectValue(keys.get(20033),
                                            Activity.class, null);
                    if (null != activity) this.showAd(activity);
                    break;
                case 8109:
                    this.onDestroy();
                    break;
                case 8120:
                    // The cast to T is unchecked, so valueType must accept a Boolean.
                    return (T) Boolean.valueOf(this.hasDestroyed());
                case 8121:
                    return (T) this.isReadyStatusForProto2(this.isReadyStatus(), keys, valueType);
            }

            return MediationValueUtil.checkClassType(valueType);
        }

        /**
         * 将 ValueSet 转换为 SparseArray 后交给 applyFunction 处理
         */
        @Override public <T> T call(int code, ValueSet keys, Class<T> valueType) {

            SparseArray<Object> sparseArray =
                    AdnAdapterValueSetBuilder.converToSparseArray(keys);
            return applyFunction(code, sparseArray, valueType);
        }

        @Override public boolean hasDestroyed() {

           // onDestroy does not clear interstitialAd, so this is true only before loadAd has run.
           return interstitialAd == null;
        }

        @Override public void onDestroy() {
        }

        /**
         * 是否已经填充好可以真正的展示广告了
         *
         * @return 广告ready的返回状态值
         */
        @Override public Integer isReadyStatus() {

            // The Callable reads the field only when it is invoked, and the null test below runs
            // first. So isReadyInUIThread is never handed a call on a null ad from here.
            Callable<Boolean> isReadyCall = new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return interstitialAd.isLoaded();
                }
            };
            // Returns 2 only when the ad object exists and isReadyInUIThread returns true. Every
            // other case returns 4, including a call made before loadAd.
            if (interstitialAd != null && AdmobAdapterUtils.isReadyInUIThread(isReadyCall)) {
                return 2;
            }
            return 4;
        }

        @Override public ValueSet values() {

            return null;
        }

        /**
         * 加载广告
         */
        @JProtect
        public void loadAd(Context context) {
            // The slot's mute flag and volume reach setAdmobVideoOption before the ad object is
            // created and the request is sent.
            AdmobAdapterUtils.setAdmobVideoOption(isMuted(),getVolume());

            interstitialAd = new InterstitialAd(context);
            // The ad unit id comes from the outer loader's getAdnId, not from the slot held by
            // this object.
            interstitialAd.setAdUnitId(AdmobFullVideoLoader.this.getAdnId());
            // The listener is attached before loadAd so that the load outcome is delivered to it.
            interstitialAd.setAdListener(adListener);
            // The request is plain; unlike the native ad, it sets no content URL, request agent or
            // test device.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        /**
         * 展示广告
         */
        @JProtect
        public void showAd(Activity activity) {

            // Does nothing when loadAd has not yet created the ad.
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }

        /**
         * This field is set when AdmobFullVideoAd is constructed, so it already exists when loadAd
         * attaches it. Each callback logs first. Open, click and close each build a two-entry
         * SparseArray for mGMAd.apply and are skipped when mGMAd is null.
         */
        AdListener adListener = new AdListener() {
            // 广告加载失败 码
            @JProtect
            @Override public void onAdFailedToLoad(int errorCode) {
                MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader onAdFailedToLoad  errorCode:" + errorCode);
                // The AdMob error code is passed on unchanged, with a fixed message.
                AdmobFullVideoLoader.this.notifyAdFailed(errorCode, "广告加载失败");
            }

            // 关闭 广告
            @JProtect
            @Override public void onAdClosed() {
                MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader onAdClosed");
                if(mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    // The event value 1014 goes under key -99999987 and Void.class under key
                    // -99999985. Open and click use the same shape with 1008 and 1009.
                    sparseArray.put(-99999987, 1014);
                    sparseArray.put(-99999985, Void.class);
                    mGMAd.apply(sparseArray);
                }
            }

            // 打开 广告
            @JProtect
            @Override public void onAdOpened() {
                MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader onAdOpened");
                if(mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 1008);
                    sparseArray.put(-99999985, Void.class);
                    mGMAd.apply(sparseArray);
                }
            }

            // 发生点击 回调
            @JProtect
            @Override public void onAdClicked() {
                MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader onAdClicked");
                if(mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 1009);
                    sparseArray.put(-99999985, Void.class);
                    mGMAd.apply(sparseArray);
                }
            }

            // 离开应用程序 回调
            @JProtect
            @Override public void onAdLeftApplication() {
                // Leaving the application is only logged here, while the interstitial loader also
                // forwards it as 1016.
                MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader onAdLeftApplication");
            }

            // 加载广告成功 回调
            @JProtect
            @Override public void onAdLoaded() {
                // Success is reported first, with this bridge object and mGMAd. notifyAdCache then
                // follows with code 80002, because the fixed message says there is no cache
                // callback.
                MediationApiLog.i("TTMediationSDK", "AdmobFullVideoLoader onAdLoaded");
                /** 给gromore 回调广告加载成功 */
                AdmobFullVideoLoader.this.notifyAdSuccess(AdmobFullVideoAd.this, mGMAd);
                /** 给gromore 回调当前广告物料是否缓存成功 */
                AdmobFullVideoLoader.this.notifyAdCache(mGMAd, 80002,
                        "没有cache回调");
            }
        };
    }
}
