/*
 * Wraps one AdMob UnifiedNativeAd for the native loader. loadAd requests one ad, checks it, copies
 * its text, image and video fields into a value array, and joins the loader's shared list and
 * counter, so the ads of a multi-ad request are reported together. Code 8159 renders the ad.
 * bindViews moves the caller's child views under a UnifiedNativeAdView and maps view-binder ids to
 * asset views. In video mode it also inserts a MediaView whose playback events are forwarded. Code
 * 8109 marks the ad destroyed and releases the AdMob object on the main thread; 8195 detaches
 * video callbacks and 8120 reports the destroyed flag.
 */
package com.bytedance.msdk.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.admob.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.admob.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.admob.base.utils.MediationValueUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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

public class AdmobNativeAd extends MediationNativeAd {
    /**
     * Shared with the other ads of the same request. Its getCount counter and getAdList list
     * decide when notifyAdSuccess fires.
     */
    private AdmobNativeLoader nativeLoader;
    // 销毁标识
    private volatile boolean destroyed =false;
    /**
     * Null until a valid ad arrives in onUnifiedNativeAdLoaded; invalid ads are never stored,
     * which is why bindViews and the destroy task check it.
     */
    private UnifiedNativeAd unifiedNativeAd;
    private MediationAdSlotValueSet adSlotValueSet;
    public AdmobNativeAd(MediationAdSlotValueSet adSlotValueSet,AdmobNativeLoader nativeLoader,Function gmAdBridge) {
        super(nativeLoader, gmAdBridge);
        this.adSlotValueSet = adSlotValueSet;
        this.nativeLoader = nativeLoader;
    }

    /**
     * 将 viewGroup 的子 view 移到 UnifiedNativeAdView 中并绑定广告素材
     * context 可能是null，此时取 viewGroup 的 context
     */
    private void bindViews(Context context, ViewGroup viewGroup,
                           List<View> clickViews,
                           List<View> creativeViews, MediationViewBinder mediationViewBinder) {

        // viewGroup must be non-null, since it is dereferenced here before any check.
        if (null == context) context = viewGroup.getContext();

        if (context == null) {
            Log.i("TTMediationSDK", "admob feed context is null");
            return;
        }

        // Without a binder no asset view can be found, so nothing is wrapped or registered.
        if (mediationViewBinder == null) {
            Log.i("TTMediationSDK", "admob feed viewbinder is null");
            return;
        }

        UnifiedNativeAdView unifiedNativeAdView = null;
        // Wrapping happens once. If the first child is already a UnifiedNativeAdView from an
        // earlier bind, it is reused, so binding the same container again does not nest wrappers.
        if (viewGroup.getChildCount() == 0 || !(viewGroup.getChildAt(0) instanceof UnifiedNativeAdView)) {
            unifiedNativeAdView = new UnifiedNativeAdView(context);
            // 设置 父 view
            unifiedNativeAdView.setTag(R.id.tt_mediation_admob_developer_view_root_tag_key,
                    "tt_admob_native_view_root_tag");
            // 把 viewGroup 上面的 子view 绑定到 unifiedNativeAdView 上面
            while (viewGroup.getChildCount() > 0) {
                // Children are taken from index 0 until none remain, so their order is kept, and
                // each moves with its own LayoutParams. For example, children [title, image]
                // become the wrapper's children [title, image].
                View child = viewGroup.getChildAt(0);
                viewGroup.removeViewInLayout(child);
                if (child != null) {
                    // 设置子 view
                    child.setTag(R.id.tt_mediation_admob_developer_view_tag_key,
                            "tt_admob_native_view_tag");
                    unifiedNativeAdView.addView(child, child.getLayoutParams());
                }
            }

            // The loop has already emptied viewGroup. The wrapper is then added with -1, which is
            // MATCH_PARENT, for both width and height.
            viewGroup.removeAllViews();
            viewGroup.addView(unifiedNativeAdView, -1, -1);
        } else {
            unifiedNativeAdView = (UnifiedNativeAdView) viewGroup.getChildAt(0);
        }


        // findViewById on the original container still reaches views now inside the wrapper. An id
        // missing from the layout yields a null asset view.
        unifiedNativeAdView.setHeadlineView(viewGroup.findViewById(mediationViewBinder.titleId));
        unifiedNativeAdView.setAdvertiserView(viewGroup.findViewById(mediationViewBinder.sourceId));
        unifiedNativeAdView.setBodyView(viewGroup.findViewById(mediationViewBinder.decriptionTextId));
        unifiedNativeAdView.setCallToActionView(viewGroup.findViewById(mediationViewBinder.callToActionId));
        unifiedNativeAdView.setImageView(viewGroup.findViewById(mediationViewBinder.mainImageId));
        unifiedNativeAdView.setIconView(viewGroup.findViewById(mediationViewBinder.iconImageId));
        // A MediaView is inserted only when the binder gives a non-zero mediaViewId and
        // getImageMode returns 5. The container under that id must be a FrameLayout.
        if (mediationViewBinder.mediaViewId != 0 && getImageMode() == 5) {
            FrameLayout mediaViewContainer =  viewGroup.findViewById(mediationViewBinder.mediaViewId);
            // Clearing the container first means binding again leaves a single MediaView.
            mediaViewContainer.removeAllViews();

            MediaView mediaView = new MediaView(context);
            mediaViewContainer.addView(mediaView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            unifiedNativeAdView.setMediaView(mediaView);
            // Start, pause and end are forwarded to the notify methods; play and mute have empty
            // bodies.
            if(this.unifiedNativeAd != null && this.unifiedNativeAd.getVideoController() != null) {
                this.unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoStart() {
                        notifyOnVideoStart();
                    }

                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoPause() {
                        notifyOnVideoPause();
                    }

                    @Override
                    public void onVideoEnd() {
                        notifyOnVideoComplete();
                    }

                    @Override
                    public void onVideoMute(boolean isMute) {

                    }
                });
            }
        }
        // Called last, so every asset view is already set when the ad is attached.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Copies the ad's assets into a SparseArray under integer keys and hands it to
     * notifyNativeValue. Key 8060 depends on the case. More than one image gives 4, with the URL
     * list under 8053. Exactly one non-null image gives 3, with its URL, width and height under
     * 8050, 8052 and 8051. Video content then overrides either value with 5. For example, two
     * images plus video end as 5, with the two-URL list still sent.
     */
    private void fillNativeValues(UnifiedNativeAd unifiedNativeAd) {
        SparseArray<Object> values = new SparseArray<>();
        values.put(8045, unifiedNativeAd.getHeadline());
        values.put(8046, unifiedNativeAd.getBody());
        values.put(8061, unifiedNativeAd.getCallToAction());
        values.put(8059, 4);
        values.put(8049, unifiedNativeAd.getAdvertiser());
        // The icon URL is added only when both the icon and its URI exist.
        if (unifiedNativeAd.getIcon() != null && unifiedNativeAd.getIcon().getUri() != null) {
            values.put(8048, unifiedNativeAd.getIcon().getUri().toString());
        }

        if (unifiedNativeAd.getImages() != null) {
            if (unifiedNativeAd.getImages().size() > 1) {
                List<String> imageUrlList = new ArrayList<>();
                for (NativeAd.Image image : unifiedNativeAd.getImages()) {
                    imageUrlList.add(image.getUri().toString());
                }
                values.put(8053, imageUrlList);
                values.put(8060, 4);
            } else if (unifiedNativeAd.getImages().size() == 1 && unifiedNativeAd.getImages().get(0) != null) {
                values.put(8050,
                        unifiedNativeAd.getImages().get(0).getUri().toString());
                values.put(8052,
                        unifiedNativeAd.getImages().get(0).getWidth());
                values.put(8051,
                        unifiedNativeAd.getImages().get(0).getHeight());
                values.put(8060, 3);
            }
        }

        // No images and no video leave 8060 unset.
        if (unifiedNativeAd.getVideoController() != null && unifiedNativeAd.getVideoController().hasVideoContent()) {
            values.put(8060, 5);
        }

        // A missing star rating is sent as 0.0 rather than left out.
        values.put(8082,
                unifiedNativeAd.getStarRating() != null ? unifiedNativeAd.getStarRating().doubleValue()
                        : 0.0);
        values.put(8061, unifiedNativeAd.getStore());
        values.put(8033, false);
        notifyNativeValue(values);
    }

    /**
     * 判断返回的广告是否有效
     */
    private boolean isAdValid(UnifiedNativeAd unifiedNativeAd) {
        // An ad counts as valid only with a headline, body, icon, call to action and at least one
        // image whose first entry is non-null. Advertiser and rating may be absent, but an ad with
        // an empty image list is rejected even if it has video.
        if (unifiedNativeAd != null
                && unifiedNativeAd.getHeadline() != null
                && unifiedNativeAd.getBody() != null
                && unifiedNativeAd.getImages() != null
                && unifiedNativeAd.getImages().size() > 0
                && unifiedNativeAd.getImages().get(0) != null
                && unifiedNativeAd.getIcon() != null
                && unifiedNativeAd.getCallToAction() != null) {
            return true;
        }
        return false;
    }

    @Override public <T> T applyFunction(int code, SparseArray<Object> keys, Class<T> valueType) {

        switch (code) {
            case 8159:
                // Each input is read from keys with a null default and passed on without checks.
                Activity context =
                        MediationValueUtil.objectValue(keys.get(20033),Activity.class, null);
                ViewGroup nativeView = (ViewGroup) MediationValueUtil
                        .objectValue(keys.get(8067),ViewGroup.class, null);
                List<View> clickViews = MediationValueUtil.objectValue(keys.get(8068), List.class, null);
                List<View> creativeViews = MediationValueUtil.objectValue(keys.get(8069), List.class, null);
                Object mediationViewBinder =
                        MediationValueUtil.objectValue(keys.get(8071),Object.class, null);
                // The raw binder object is wrapped by covertToFunction and turned into a
                // MediationViewBinder by buildViewBinder before binding.
                bindViews(context, nativeView, clickViews, creativeViews,
                        AdmobAdapterUtils.buildViewBinder(AdnAdapterBridgeWrapper.covertToFunction(mediationViewBinder)));
                break;
            case 8109:
                //销毁。
                destroyed = true;
                new  Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is checked inside the Runnable because it is read when the
                        // task runs, not when it is posted.
                        if( unifiedNativeAd != null ) {
                            unifiedNativeAd.destroy();
                            unifiedNativeAd.setMuteThisAdListener(null);
                            unifiedNativeAd.setUnconfirmedClickListener(null);
                        }
                    }
                });
                break;
            case 8195:
                // Only removes the video callbacks that bindViews set; the ad itself stays alive.
                if(unifiedNativeAd != null && unifiedNativeAd.getVideoController() != null) {
                    unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(null);
                }
                break;
            case 8120:
                return (T) Boolean.valueOf(destroyed);
        }

        // Every code except 8120 ends here and returns whatever checkClassType yields for
        // valueType.
        return MediationValueUtil.checkClassType(valueType);
    }

    @Override public <T> T call(int code, ValueSet keys, Class<T> valueType) {

        SparseArray<Object> sparseArray = AdnAdapterValueSetBuilder.converToSparseArray(keys);
        return applyFunction(code, sparseArray, valueType);
    }


    /**
     * Each result path decrements the loader's shared counter once and treats zero as the last
     * outstanding response. The counter therefore has to hold the number of pending requests
     * before loading starts.
     */
    public void loadAd(Context context) {

        // The ad unit id comes from the slot's getADNId, not from the loader.
        AdLoader.Builder builder = new AdLoader.Builder(context, adSlotValueSet.getADNId());

        NativeAdOptions.Builder nativeAdOptionsBuilder = new  NativeAdOptions.Builder();
        VideoOptions.Builder videoOptionsBuilder = new  VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(adSlotValueSet.isMuted());
        VideoOptions mVideoOptions = videoOptionsBuilder.build();
        nativeAdOptionsBuilder.setVideoOptions(mVideoOptions);
        // An options object from the slot is used as given when it is a NativeAdOptions. Only
        // otherwise does the start-muted option built above apply.
        NativeAdOptions nativeAdOptions =
                (adSlotValueSet.getAdmobNativeAdOptions() instanceof NativeAdOptions) ?
                        (NativeAdOptions) adSlotValueSet.getAdmobNativeAdOptions() : nativeAdOptionsBuilder.build();

        // 构建 AdLoader
        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Decremented before validation, so an invalid ad still counts as returned.
                nativeLoader.getCount().decrementAndGet();
                if (!isAdValid(unifiedNativeAd)) {
                    // An invalid ad is reported as failure 80001, yet the last response of a
                    // multi-ad request still delivers what was collected. For example, with the
                    // counter at 3, two valid arrivals and then an invalid one leave a count of 0
                    // and a list of size 2, so both ads are reported.
                    nativeLoader.notifyAdFailed(80001,"请求成功，但无广告可用");
                    if (adSlotValueSet.getAdCount() != 1 && nativeLoader.getCount().get() == 0 && null != nativeLoader.getAdList() && nativeLoader.getAdList().size() > 0) {
                        nativeLoader.notifyAdSuccess(nativeLoader.getAdList());
                    }
                    return;
                }
                // The ad is stored and its values are sent before it joins the list, so they go
                // out before the list can be reported.
                AdmobNativeAd.this.unifiedNativeAd = unifiedNativeAd;
                fillNativeValues(unifiedNativeAd);
                nativeLoader.getAdList().add(AdmobNativeAd.this);

                // 单个请求直接回调，多个请求等全部返回后再回调
                if (adSlotValueSet.getAdCount() == 1) {
                    // With adCount 1 success is reported at once, without looking at the counter.
                    nativeLoader.notifyAdSuccess(nativeLoader.getAdList());
                } else {
                    // Otherwise only the response that brings the counter to zero reports,
                    // delivering every collected ad in one call.
                    if (nativeLoader.getCount().get()== 0) {
                        nativeLoader.notifyAdSuccess(nativeLoader.getAdList());
                    }
                }

            }
        }).withAdListener(new AdListener() {
            @Override public void onAdFailedToLoad(int errorCode) {
                // A failure uses up one pending slot just as a success does.
                nativeLoader.getCount().decrementAndGet();
                // A single-ad request, or a last response with nothing collected, reports AdMob's
                // error code. Any other failure is reported as 80001, and the list is delivered if
                // this response was the last and ads were collected. For example, with adCount 2,
                // one listed ad and this failure last, the count is 0 and the list size 1, so
                // 80001 is sent and then the one ad.
                if (adSlotValueSet.getAdCount() == 1 || (nativeLoader.getCount().get() == 0 && null != nativeLoader.getAdList() && nativeLoader.getAdList().size() == 0)) {
                    nativeLoader.notifyAdFailed(errorCode, "msg is empty");
                } else {
                    nativeLoader.notifyAdFailed(80001, "msg is empty");
                    if (nativeLoader.getCount().get() == 0 && null != nativeLoader.getAdList() && nativeLoader.getAdList().size() > 0) {
                        nativeLoader.notifyAdSuccess(nativeLoader.getAdList());
                    }
                }
            }

            @Override
            public void onAdImpression() {
                // Impressions are forwarded as show events after the default handling.
                super.onAdImpression();
                notifyOnShowAd();
            }

            @Override public void onAdOpened() {
                // Opening the ad is reported as a click.
                notifyOnClickAd();
            }

        }).withNativeAdOptions(nativeAdOptions).build();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Every request carries the agent string TT_SDK.
        adRequestBuilder.setRequestAgent("TT_SDK");
        // Content URL and test device are added only when the slot gives non-empty strings.
        if (!TextUtils.isEmpty(adSlotValueSet.getContentUrl())) {
            adRequestBuilder.setContentUrl(adSlotValueSet.getContentUrl());
        }
        if (!TextUtils.isEmpty(adSlotValueSet.getDevices())) {
            adRequestBuilder.addTestDevice(adSlotValueSet.getDevices());
        }
        if (adLoader != null) {
            adLoader.loadAd(adRequestBuilder.build());
        }
    }
}
