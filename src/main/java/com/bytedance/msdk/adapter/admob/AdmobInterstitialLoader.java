/*
 * Loads and shows an AdMob InterstitialAd and forwards its events to the bridge. realLoader
 * creates the inner AdmobInterstitialAd. Its loadAd sets video mute and volume, builds the
 * InterstitialAd with the outer loader's ad unit id, attaches adListener and sends a plain
 * request. The listener reports load failure and success to the outer loader. It turns open,
 * click, close and leave-application into SparseArray messages for mGMAd.apply. The caller then
 * controls the ad through call, which converts its ValueSet and delegates to the code switch in
 * applyFunction; showing needs a prior loadAd.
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

public class AdmobInterstitialLoader extends MediationAdLoaderBaseFunction {

    /**
     * A null context aborts without any callback. Otherwise the ad object is built with the bridge
     * from getGMBridge and loaded with the application context.
     */
    @Override public void realLoader(Context context, MediationAdSlotValueSet adSlotValueSet) {

        if (null == context) return;
        MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader realLoader adnId:" + getAdnId());
        AdmobInterstitialAd adLoader = new AdmobInterstitialAd(adSlotValueSet, getGMBridge());
        adLoader.loadAd(context.getApplicationContext());
    }

    class AdmobInterstitialAd extends MediationBaseAdBridge {

        /**
         * Created in loadAd and cleared nowhere in this class. hasDestroyed and isReadyStatus rely
         * on whether it is null.
         */
        private InterstitialAd interstitialAd;

        public AdmobInterstitialAd(MediationAdSlotValueSet adSlotValueSet,
                                   Function gmAdBridge) {
            super(adSlotValueSet, gmAdBridge);
        }

        /**
         * Code 8113 reads an Activity from key 20033 and shows the ad only if one is present. Code
         * 8109 runs onDestroy, 8120 returns the destroyed flag, and 8121 returns readiness. The
         * show code, the destroy code and unknown codes all return checkClassType(valueType).
         */
        @Override public <T> T applyFunction(int code, SparseArray<Object> keys, Class<T> valueType) {

            switch (code) {
                case 8113:
                    MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader showAd ");
                    Activity activity =
                            (Activity) MediationValueUtil.objectValue(keys.get(20033), Activity.class, null);
                    if (null != activity) this.showAd(activity);
                    break;
                case 8109:
                    this.onDestroy();
                    break;
                case 8120:
                    return (T) Boolean.valueOf(this.hasDestroyed());
                case 8121:
                    // isReadyStatus gives 2 or 4, which is passed with keys and valueType to
                    // isReadyStatusForProto2; its result is returned.
                    return (T) this.isReadyStatusForProto2(this.isReadyStatus(), keys, valueType);
            }

            return MediationValueUtil.checkClassType(valueType);
        }

        /**
         * 将 ValueSet 转换为 SparseArray 后交给 applyFunction 处理
         */
        @Override public <T> T call(int code, ValueSet keys, Class<T> valueType) {

            SparseArray<Object> sparseArray = AdnAdapterValueSetBuilder.converToSparseArray(keys);
            return applyFunction(code, sparseArray, valueType);
        }

        @Override public boolean hasDestroyed() {

            // onDestroy leaves the field set, so this stays false from the moment loadAd runs.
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

            // isLoaded sits inside a Callable so the check can be delegated to isReadyInUIThread.
            // The field is read only when the call runs.
            Callable<Boolean> isReadyCall = new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return interstitialAd.isLoaded();
                }
            };
            // The null test comes first, so the Callable is never passed on for a missing ad. The
            // result is 2 when isReadyInUIThread accepts the check, and 4 otherwise, including
            // before loadAd.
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
            // Mute and volume go to setAdmobVideoOption before the ad object exists, matching the
            // full-video loader.
            AdmobAdapterUtils.setAdmobVideoOption(isMuted(),getVolume());

            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AdmobInterstitialLoader.this.getAdnId());
            // Attaching the listener before loadAd ensures the load outcome reaches it.
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        /**
         * 展示广告
         */
        @JProtect
        public void showAd(Activity activity) {

            // Guards against a show request that arrives before loadAd has created the ad.
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }

        /**
         * Built along with each AdmobInterstitialAd, so it exists before loadAd attaches it. Each
         * event sent to mGMAd puts its event value under key -99999987 and Void.class under key
         * -99999985, and is skipped when mGMAd is null.
         */
        AdListener adListener = new AdListener() {
            // 广告加载失败 码
            @JProtect
            @Override public void onAdFailedToLoad(int errorCode) {
                MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader onAdFailedToLoad " + "errorCode:" + errorCode);
                // The AdMob error code reaches the outer loader unchanged.
                AdmobInterstitialLoader.this.notifyAdFailed(errorCode, "广告加载失败");
            }

            // 关闭 广告
            @JProtect
            @Override public void onAdClosed() {
                MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader onAdClosed ");
                if (mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    // Close sends 1014; open, click and leave-application send 1008, 1009 and 1016
                    // in the same two-entry shape.
                    sparseArray.put(-99999987, 1014);
                    sparseArray.put(-99999985, Void.class);
                    mGMAd.apply(sparseArray);
                }
            }

            // 加载广告成功 回调
            @JProtect
            public void onAdLoaded() {
                // Unlike the full-video loader, success here is reported without a following
                // notifyAdCache call.
                MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader onAdLoaded ");
                /** 给gromore 回调广告加载成功 */
                AdmobInterstitialLoader.this.notifyAdSuccess(AdmobInterstitialAd.this, mGMAd);
            }

            /**
             * 打开 广告 回调
             */
            @JProtect
            public void onAdOpened() {
                MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader onAdOpened ");
                if (mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 1008);
                    sparseArray.put(-99999985, Void.class);
                    mGMAd.apply(sparseArray);
                }
            }

            /**
             * 点击事件 回调
             */
            @JProtect
            public void onAdClicked() {
                MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader onAdClicked ");
                if (mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    sparseArray.put(-99999987, 1009);
                    sparseArray.put(-99999985, Void.class);
                    mGMAd.apply(sparseArray);
                }
            }

            @JProtect
            @Override public void onAdLeftApplication() {
                MediationApiLog.i("TTMediationSDK", "AdmobInterstitialLoader onAdLeftApplication ");
                if (mGMAd != null) {
                    SparseArray<Object> sparseArray = new SparseArray<>();
                    // Leaving the app is forwarded as 1016 here, while the full-video loader only
                    // logs it.
                    sparseArray.put(-99999987, 1016);
                    sparseArray.put(-99999985, Void.class);
                    mGMAd.apply(sparseArray);
                }
            }
        };
    }
}
