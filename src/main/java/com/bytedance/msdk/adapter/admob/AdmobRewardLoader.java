/*
 * Loads a single AdMob rewarded ad and wraps it in a bridge object that the mediation layer drives
 * through integer keys. realLoader must store the slot config and bridge function before it
 * creates the inner AdmobRewardVideo, because that constructor reads them. When the load finishes,
 * the wrapper is reported as a success and then cached. Display callbacks send events back through
 * mGMAd as SparseArrays built on the same integer protocol. Calls from the mediation side arrive
 * through call, which converts the ValueSet and dispatches in applyFunction.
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
import com.bytedance.msdk.adapter.admob.base.utils.MediationValueUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.Callable;
import java.util.function.Function;

public class AdmobRewardLoader extends MediationAdLoaderBaseFunction {
    /**
     * Both fields are assigned by realLoader and read by the inner class, and each new load
     * overwrites them.
     */
    private MediationAdSlotValueSet slotValueSet;
    private Function<SparseArray<Object>, Object> gmBridge;

    @Override
    public void realLoader(Context context, MediationAdSlotValueSet adSlotValueSet) {
        // Missing input fails at once with code 80001 instead of starting a request.
        if (context == null || adSlotValueSet == null) {
            notifyAdFailed(80001, "context is null or adSlotValueSet is null");
            return;
        }
        this.slotValueSet = adSlotValueSet;
        gmBridge = getGMBridge();
        // The request uses the application context, and an Activity is supplied only at show time
        // through key 8113.
        new AdmobRewardVideo().loadRewardVideo(context.getApplicationContext());
    }

    class AdmobRewardVideo extends MediationBaseAdBridge {
        RewardedAd rewardedAd;
        RewardedAdCallback callback = new RewardedAdCallback() {
            @JProtect
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {

                // Each callback forwards only while mGMAd is set, and otherwise the event is
                // dropped.
                if (null != mGMAd) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 8231);
                    array.put(-99999985, Void.class);
                    array.put(8017, true);
                    // When AdMob supplies no reward item, the amount and name configured on the
                    // slot are reported instead.
                    array.put(8018, rewardItem != null ? rewardItem.getAmount() : slotValueSet.getRewardAmount());
                    array.put(8019, rewardItem != null ? rewardItem.getType() : slotValueSet.getRewardName());
                    mGMAd.apply(array);
                }
            }

            @JProtect
            @Override
            public void onRewardedAdOpened() {
                if (null != mGMAd) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 8230);
                    array.put(-99999985, Void.class);
                    mGMAd.apply(array);
                }
            }

            @JProtect
            @Override
            public void onRewardedAdClosed() {
                if (null != mGMAd) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 8116);
                    array.put(-99999985, Void.class);
                    mGMAd.apply(array);
                }
            }


            @JProtect
            @Override
            public void onRewardedAdFailedToShow(int i) {
                if (null != mGMAd) {
                    SparseArray<Object> array = new SparseArray<>();
                    array.put(-99999987, 1017);
                    array.put(-99999985, Void.class);
                    // The AdMob error code is passed through unchanged, together with a fixed
                    // message.
                    array.put(8014, i);
                    array.put(8015, "广告展示失败");
                    mGMAd.apply(array);
                }
            }
        };

        AdmobRewardVideo() {
            // Reads the outer fields, so it may only run after realLoader has assigned them.
            super(slotValueSet, gmBridge);
        }

        @JProtect
        void loadRewardVideo(Context context) {
            rewardedAd = new RewardedAd(context, AdmobRewardLoader.this.getAdnId());
            // Video options from the slot are applied before the request is built.
            AdmobAdapterUtils.setAdmobVideoOption(slotValueSet);
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdFailedToLoad(int i) {
                    AdmobRewardLoader.this.notifyAdFailed(i, "load失败");
                }

                @Override
                public void onRewardedAdLoaded() {
                    // Success is reported before caching, and both calls use this wrapper. The
                    // cache call passes -1 and an empty string.
                    AdmobRewardLoader.this.notifyAdSuccess(AdmobRewardVideo.this, AdmobRewardVideo.this.outerLoader().gmBridge);
                    AdmobRewardLoader.this.notifyAdCache(mGMAd, -1, "");
                }
            };
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        }


        /**
         * Lets the load callback reach the outer loader's gmBridge field.
         */
        final AdmobRewardLoader outerLoader() {
            return AdmobRewardLoader.this;
        }

        @Override
        public <T> T applyFunction(int key, SparseArray<Object> args, Class<T> type) {
            // Key 8113 shows the ad with the Activity found under arg 20033 and skips showing if
            // none is found. Key 8109 destroys the ad, 8120 reports whether it is destroyed, and
            // 8121 reports readiness. Keys 8113 and 8109, and any unknown key, fall through to
            // checkClassType for the requested type.
            if (key == 8113) {
                Activity activity = MediationValueUtil.objectValue(args.get(20033), Activity.class, null);
                if (activity != null)
                    showAd(activity);
            } else if (key == 8109) {
                onDestroy();
            } else if (key == 8120) {
                // Unchecked cast of the boxed result to the caller's requested type.
                return (T) (Boolean) hasDestroyed();
            } else if (key == 8121) {
                return isReadyStatusForProto2(isReadyStatus(), args, type);
            }
            return MediationValueUtil.checkClassType(type);
        }

        @Override
        public <T> T call(int key, ValueSet args, Class<T> type) {
            return applyFunction(key, AdnAdapterValueSetBuilder.converToSparseArray(args), type);
        }

        @Override
        public boolean hasDestroyed() {
            // Destruction is judged only by whether a RewardedAd exists.
            return rewardedAd == null;
        }

        @Override
        public Integer isReadyStatus() {
            // isLoaded is wrapped in a Callable and handed to isReadyInUIThread. The status is 2
            // when the ad is ready and 4 otherwise, including when no ad was created.
            Callable<Boolean> callable = new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rewardedAd.isLoaded();
                }
            };
            return rewardedAd != null && AdmobAdapterUtils.isReadyInUIThread(callable) ? 2 : 4;
        }

        @Override
        public void onDestroy() {

        }

        @JProtect
        public void showAd(Activity activity) {
            // Shows with the shared callback so that display events reach the bridge, and does
            // nothing before loadRewardVideo has created the ad.
            if (rewardedAd != null)
                rewardedAd.show(activity, callback);
        }

        @Override
        public ValueSet values() {
            return null;
        }
    }
}
