/*
 * Loads a banner or a native ad for one slot and wraps the result in a bridge object that the
 * mediation layer drives through numeric function keys. realLoader must store the slot and bridge
 * function first, because both inner classes read them in their constructors. Sub type 4 takes the
 * native path and every other value takes the AdView path. A native ad counts as loaded only when
 * its required assets are present; they are then pushed as one key-value event. Later calls to
 * applyFunction ask for readiness, the destroyed state, view registration or the banner view, and
 * the destroy work is posted to the main thread.
 */
package com.bytedance.msdk.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.admob.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.admob.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.admob.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.admob.base.utils.MediationValueUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class AdmobBannerLoader extends MediationAdLoaderBaseFunction {
    /**
     * Set in realLoader before any bridge is built. The inner bridges read it in their
     * constructors and again while building requests.
     */
    private MediationAdSlotValueSet adSlotValueSet;
    private Function<SparseArray<Object>, Object> gmBridge;

    @Override
    public void realLoader(Context context, MediationAdSlotValueSet mAdSlotValueSet) {

        String err = null;
        // A null context and a null slot share one failure path with code 80001.
        if (context != null && mAdSlotValueSet != null) {
            adSlotValueSet = mAdSlotValueSet;
            gmBridge = getGMBridge();
            // sub type 4: native ad
            if (mAdSlotValueSet.getAdSubType() != 4) {
                // Any sub type other than 4 is treated as a banner, so an unknown sub type loads
                // an AdView instead of failing.
                new AdmobBanner().loadBanner(context.getApplicationContext());
                return;
            }

            int originType = mAdSlotValueSet.getOriginType();
            // On the native path only origin type 2 is loaded. Type 1 and any other value fall
            // through to notifyAdFailed with code 80001 and the matching message.
            if (originType == 1) {
                err = "admob不支持信息流模版";
            } else if (originType == 2) {
                loadNativeAd(context.getApplicationContext());
                return;
            } else {
                err = "渲染类型错误";
            }
        } else {
            err = "context is null or adSlotValueSet is null";
        }

        notifyAdFailed(80001, err);
    }

    private void loadNativeAd(Context context) {
        // The app-wide mute and volume from the slot are applied before the native request is
        // built.
        AdmobAdapterUtils.setAdmobVideoOption(adSlotValueSet);
        AdmobNativeAd admobNativeAd = new AdmobNativeAd();
        admobNativeAd.loadAd(context, getAdnId());
    }

    /**
     * Bridge for one native ad. unifiedNativeAd is assigned only after a valid load; registerView
     * binds it and onDestroy releases it.
     */
    class AdmobNativeAd extends MediationBaseAdBridge {
        /**
         * Volatile, so the value written by onDestroy is seen by hasDestroyed on any thread.
         */
        private volatile boolean destroyed = false;
        UnifiedNativeAd unifiedNativeAd;

        AdmobNativeAd() {
            super(AdmobBannerLoader.this.adSlotValueSet, AdmobBannerLoader.this.gmBridge);
        }

        private void loadAd(Context context, String adnId) {
            AdLoader.Builder builder = new AdLoader.Builder(context, adnId);
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(adSlotValueSet.isMuted())
                    .build();
            adOptionsBuilder.setVideoOptions(videoOptions);
            // Options supplied on the slot take precedence. In that case the start-muted video
            // option built just above is not applied.
            NativeAdOptions adOptions = adSlotValueSet.getAdmobNativeAdOptions() instanceof NativeAdOptions
                    ? (NativeAdOptions) adSlotValueSet.getAdmobNativeAdOptions() : adOptionsBuilder.build();
            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // A load that lacks a required asset is reported as a failure, so success is
                    // reported only for ads that pass isValidAd.
                    if (!isValidAd(unifiedNativeAd)) {
                        AdmobBannerLoader.this.notifyAdFailed(80001, "load成功，但广告为空");
                        return;
                    }
                    // The ad is stored before pushAdData and notifyAdSuccess, so registerView and
                    // onDestroy can reach it once success has been reported.
                    AdmobNativeAd.this.unifiedNativeAd = unifiedNativeAd;
                    pushAdData(unifiedNativeAd);
                    AdmobBannerLoader.this.notifyAdSuccess(AdmobNativeAd.this, mGMAd);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int loadAdError) {
                    // The SDK's integer error code is passed through as the failure code.
                    AdmobBannerLoader.this.notifyAdFailed(loadAdError, "admob加载失败");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // When mGMAd is null the impression is not forwarded. Otherwise code 1008 goes
                    // under key -99999987, with Void.class under -99999985.
                    if (null != mGMAd) {
                        SparseArray<Object> args = new SparseArray<>();
                        args.put(-99999987, 1008);
                        args.put(-99999985, Void.class);
                        mGMAd.apply(args);
                    }
                }

                @Override
                public void onAdOpened() {
                    // The open event is forwarded the same way, with code 1009.
                    if (null != mGMAd) {
                        SparseArray<Object> args = new SparseArray<>();
                        args.put(-99999987, 1009);
                        args.put(-99999985, Void.class);
                        mGMAd.apply(args);
                    }
                }

            }).withNativeAdOptions(adOptions).build();

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.setRequestAgent("TT_SDK");
            // The content URL and the test device are added only when they are non-empty; the
            // devices string is passed as a single device id.
            if (!TextUtils.isEmpty(adSlotValueSet.getContentUrl()))
                requestBuilder.setContentUrl(adSlotValueSet.getContentUrl());
            if (!TextUtils.isEmpty(adSlotValueSet.getDevices())) {
                requestBuilder.addTestDevice(adSlotValueSet.getDevices());
            }

            if (adLoader != null) {
                adLoader.loadAd(requestBuilder.build());
            }
        }

        public void registerView(Context context, ViewGroup adContainer, List<View> toRegisterViews, List<View> finalGenericViews, MediationViewBinder mMediationViewBinder) {
            UnifiedNativeAdView mUnifiedNativeAdView;
            // If the first child is already a UnifiedNativeAdView it is reused, so calling
            // registerView again on the same container does not wrap it a second time.
            if (adContainer.getChildCount() != 0 && adContainer.getChildAt(0) instanceof UnifiedNativeAdView) {
                mUnifiedNativeAdView = (UnifiedNativeAdView) adContainer.getChildAt(0);
            } else {
                mUnifiedNativeAdView = new UnifiedNativeAdView(context);
                mUnifiedNativeAdView.setTag(R.id.tt_mediation_admob_developer_view_root_tag_key, "tt_admob_native_view_root_tag");
                // Move the container's children into the native ad view
                while (adContainer.getChildCount() > 0) {
                    View child = adContainer.getChildAt(0);
                    // Appending at the current child count keeps the original order.
                    // removeViewInLayout detaches the child first because a view can have only one
                    // parent.
                    int index = mUnifiedNativeAdView.getChildCount();
                    adContainer.removeViewInLayout(child);
                    if (child != null) {
                        child.setTag(R.id.tt_mediation_admob_developer_view_tag_key, "tt_admob_native_view_tag");
                        mUnifiedNativeAdView.addView(child, index, child.getLayoutParams());
                    }
                }

                adContainer.removeAllViews();
                // The wrapper fills the container, so adContainer.findViewById below still finds
                // the moved children through it.
                adContainer.addView(mUnifiedNativeAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // Each asset view is looked up by the binder's id. An id that is not in the layout
            // yields null, which is passed on unchanged.
            mUnifiedNativeAdView.setHeadlineView(adContainer.findViewById(mMediationViewBinder.titleId));
            mUnifiedNativeAdView.setAdvertiserView(adContainer.findViewById(mMediationViewBinder.sourceId));
            mUnifiedNativeAdView.setBodyView(adContainer.findViewById(mMediationViewBinder.decriptionTextId));
            mUnifiedNativeAdView.setCallToActionView(adContainer.findViewById(mMediationViewBinder.callToActionId));
            mUnifiedNativeAdView.setImageView(adContainer.findViewById(mMediationViewBinder.mainImageId));
            mUnifiedNativeAdView.setIconView(adContainer.findViewById(mMediationViewBinder.iconImageId));
            // ad type 5: video
            if (mMediationViewBinder.mediaViewId != 0 && unifiedNativeAd != null && unifiedNativeAd.getVideoController() != null
                    && unifiedNativeAd.getVideoController().hasVideoContent()) {
                // A MediaView is attached only when the binder has a media id and the ad has video
                // content. The view under that id must be a ViewGroup, and its old children are
                // removed first.
                ViewGroup parentView = adContainer.findViewById(mMediationViewBinder.mediaViewId);
                parentView.removeAllViews();

                MediaView mV = new com.google.android.gms.ads.formats.MediaView(context);
                parentView.addView(mV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mUnifiedNativeAdView.setMediaView(mV);

                if (unifiedNativeAd != null && unifiedNativeAd.getVideoController() != null) {
                    // All five callbacks are empty. unregisterView clears this listener again.
                    unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPlay() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoEnd() {

                        }

                        @Override
                        public void onVideoMute(boolean muted) {

                        }
                    });
                }
            }
            // The ad is bound last, after every asset view has been assigned.
            mUnifiedNativeAdView.setNativeAd(unifiedNativeAd);
        }

        public void unregisterView() {
            // Does nothing before a valid load; otherwise it only drops the video lifecycle
            // listener and leaves the views in place.
            if (unifiedNativeAd != null && unifiedNativeAd.getVideoController() != null) {
                unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(null);
            }
        }

        /**
         * Sends the assets to the mediation side as event 8140. Key 8060 is 4 for several images
         * and 3 for a single image, then overwritten with 5 when video content exists. A missing
         * star rating is sent as 0.0.
         */
        private void pushAdData(UnifiedNativeAd unifiedNativeAd) {
            SparseArray<Object> args = new SparseArray<>();
            // Every ad gets event code 8140 under -99999987, and 8059 is always 4.
            args.put(-99999987, 8140);
            args.put(-99999985, Void.class);
            args.put(8045, unifiedNativeAd.getHeadline());
            args.put(8046, unifiedNativeAd.getBody());
            args.put(8061, unifiedNativeAd.getCallToAction());
            args.put(8059, 4);
            args.put(8049, unifiedNativeAd.getAdvertiser());
            if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getUri() != null)
                args.put(8048, unifiedNativeAd.getIcon().getUri().toString());
            //GroupImage
            if (null != unifiedNativeAd.getImages()) {
                // Example: three images send a list of three URI strings under 8053 with 8060 = 4.
                // One image sends its URI, width and height under 8050, 8052 and 8051 with 8060 =
                // 3. An empty list sends neither.
                if (unifiedNativeAd.getImages().size() > 1) {
                    List<Object> list = new ArrayList<>();
                    for (NativeAd.Image image : unifiedNativeAd.getImages()) {
                        list.add(image.getUri().toString());
                    }
                    args.put(8053, list);
                    args.put(8060, 4);
                } else if (unifiedNativeAd.getImages().size() == 1 && null != unifiedNativeAd.getImages().get(0)) {
                    args.put(8050, unifiedNativeAd.getImages().get(0).getUri().toString());
                    args.put(8052, unifiedNativeAd.getImages().get(0).getWidth());
                    args.put(8051, unifiedNativeAd.getImages().get(0).getHeight());
                    args.put(8060, 3);
                }
            }
            // Video content overrides the image type, so an ad with one image and video ends with
            // 8060 = 5.
            if (null != unifiedNativeAd.getVideoController() && unifiedNativeAd.getVideoController().hasVideoContent()) {
                args.put(8060, 5);
            }
            args.put(8082, unifiedNativeAd.getStarRating() != null ? unifiedNativeAd.getStarRating() : 0.0);
            args.put(8061, unifiedNativeAd.getStore());
            args.put(8033, false);

            mGMAd.apply(args);
        }

        /**
         * At least one image is required. A null first element fails the check even if later
         * images exist; the advertiser and star rating are not required.
         */
        private boolean isValidAd(UnifiedNativeAd ad) {
            if (ad == null
                    || ad.getHeadline() == null
                    || ad.getBody() == null
                    || ad.getImages() == null
                    || ad.getImages().size() <= 0
                    || ad.getImages().get(0) == null
                    || ad.getIcon() == null
                    || ad.getCallToAction() == null
            ) {
                return false;
            }
            return true;
        }

        @Override
        public <T> T applyFunction(int function, SparseArray<Object> args,  Class<T> key) {
            // Key 8121 returns readiness and 8120 the destroyed flag. Keys 8159, 8109 and any
            // unknown key end at checkClassType, which gives a value for the requested type.
            if (function == 8121) {
                return (T) isReadyStatusForProto2(isReadyStatus(), args, key);
            } else if (function == 8120) {
                return (T) Boolean.valueOf(hasDestroyed());
            } else if (function == 8159) {

                // Each entry is read with a null default, so a missing or wrongly typed argument
                // reaches registerView as null. The activity under 20033 serves as the context for
                // the new views.
                Activity activity = MediationValueUtil.objectValue(args.get(20033), Activity.class, null);
                ViewGroup adxView = MediationValueUtil.objectValue(args.get(8067), ViewGroup.class, null);
                List<View> toBeRegisteredViews = MediationValueUtil.objectValue(args.get(8068), List.class, null);
                List<View> genericViews = MediationValueUtil.objectValue(args.get(8069), List.class, null);
                List<ImageView> logoViews = MediationValueUtil.objectValue(args.get(8070), List.class, null);
                Object mediationViewBinderReversalFunction = MediationValueUtil.objectValue(args.get(8071), Object.class, null);

                // 将 M-api设置的mediationViewBinderReversalFunction 进行反转并将值取出后 设置到 ADMOB 的 MediationViewBinder 类中
                MediationViewBinder binder = AdmobAdapterUtils.buildViewBinder(AdnAdapterBridgeWrapper.covertToFunction(mediationViewBinderReversalFunction));

                registerView(activity, adxView, toBeRegisteredViews, genericViews, binder);
            } else if (function == 8109) {
                onDestroy();
            }

            return MediationValueUtil.checkClassType(key);
        }

        @Override
        public <T> T call(int function, ValueSet valueSet, Class<T> key) {
            // The ValueSet is converted to a SparseArray, so both entry points share one dispatch.
            return applyFunction(function, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), key);
        }

        @Override
        public void onDestroy() {
            // The flag is set at once, but destroy and the listener clearing are posted to the
            // main looper. hasDestroyed can therefore report true before the ad is released.
            destroyed = true;
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                public void run() {
                    if (null != unifiedNativeAd) {
                        unifiedNativeAd.destroy();
                        unifiedNativeAd.setMuteThisAdListener(null);
                        unifiedNativeAd.setUnconfirmedClickListener(null);
                    }
                }
            });
        }


        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        @Override
        public ValueSet values() {
            return null;
        }

    }

    /**
     * Bridge for one AdView banner. Its listener reports the load result to the loader and
     * forwards close, open and leave-application events.
     */
    class AdmobBanner extends MediationBaseAdBridge {
        private volatile boolean destroyed = false;
        private AdView adView;

        AdmobBanner() {
            super(AdmobBannerLoader.this.adSlotValueSet, AdmobBannerLoader.this.gmBridge);
        }

        /**
         * Created with the instance and attached in loadBanner. Close sends 1014, open 1009 and
         * leaving the app 1016, each only when mGMAd is set.
         */
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                if (null != mGMAd) {
                    SparseArray<Object> args = new SparseArray<>();
                    args.put(-99999987, 1014);
                    args.put(-99999985, Void.class);
                    mGMAd.apply(args);
                }
            }

            @Override
            public void onAdFailedToLoad(int loadAdError) {
                AdmobBannerLoader.this.notifyAdFailed(loadAdError, "admob加载失败");
            }

            @Override
            public void onAdOpened() {
                if (null != mGMAd) {
                    SparseArray<Object> args = new SparseArray<>();
                    args.put(-99999987, 1009);
                    args.put(-99999985, Void.class);
                    mGMAd.apply(args);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (null != mGMAd) {
                    SparseArray<Object> args = new SparseArray<>();
                    args.put(-99999987, 1016);
                    args.put(-99999985, Void.class);
                    mGMAd.apply(args);
                }
            }

            @Override
            public void onAdLoaded() {
                // Success is reported once the AdView has loaded; the view itself is fetched later
                // through key 6081.
                AdmobBannerLoader.this.notifyAdSuccess(AdmobBanner.this, mGMAd);
            }
        };

        private AdSize buildAdSize() {
            // Both sides must be positive for a custom size. For example, 320 by 50 gives
            // AdSize(320, 50), while 0 by 50 or 320 by 0 falls back to AdSize.BANNER.
            if (adSlotValueSet.getWidth() > 0 && adSlotValueSet.getHeight() > 0) {
                return new AdSize(adSlotValueSet.getWidth(), adSlotValueSet.getHeight());
            }
            return AdSize.BANNER;
        }

        void loadBanner(Context context) {
            // Size, unit id and listener are all set before loadAd. Unlike the native request,
            // this request sets no request agent.
            adView = new AdView(context);
            adView.setAdSize(buildAdSize());
            adView.setAdUnitId(AdmobBannerLoader.this.getAdnId());
            adView.setAdListener(adListener);
            AdRequest adRequest;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            if (!TextUtils.isEmpty(adSlotValueSet.getContentUrl()))
                requestBuilder.setContentUrl(adSlotValueSet.getContentUrl());
            if (!TextUtils.isEmpty(adSlotValueSet.getDevices())) {
                requestBuilder.addTestDevice(adSlotValueSet.getDevices());
            }
            adRequest = requestBuilder.build();
            adView.loadAd(adRequest);
        }

        @Override
        public <T> T applyFunction(int key, SparseArray<Object> array, Class<T> type) {
            // Key 6081 returns the AdView, which is null before loadBanner. Key 8109 destroys the
            // banner and, like unknown keys, returns the checkClassType value.
            if (key == 6081) {
                return (T) getAdView();
            } else if (key == 8121) {
                return (T) isReadyStatusForProto2(isReadyStatus(), array, type);
            } else if (key == 8120) {
                return (T) Boolean.valueOf(hasDestroyed());
            } else if (key == 8109) {
                onDestroy();
            }

            return MediationValueUtil.checkClassType(type);
        }

        @Override
        public <T> T call(int function, ValueSet valueSet, Class<T> key) {
            return applyFunction(function, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), key);
        }

        @Override
        public void onDestroy() {
            // As in the native bridge, the flag flips immediately while AdView.destroy runs later
            // on the main thread.
            destroyed = true;
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                public void run() {
                    if (null != adView) {
                        adView.destroy();
                    }
                }
            });
        }

        @Override
        public boolean hasDestroyed() {
            return destroyed;
        }

        public View getAdView() {
            if (adView != null) {
                return adView;
            }
            return null;
        }

        @Override
        public ValueSet values() {
            return null;
        }

    }


}
