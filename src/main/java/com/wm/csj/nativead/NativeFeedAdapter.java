/*
 * Adapts a loaded feed ad and its response to the mediation layer as a self-rendered, non-express
 * native ad. The constructor copies title, description, icon, action text, interaction type and
 * image and video sizes from the response's base info into the parent through fillAdInfo.
 * registerView later moves the host's views into a container built by the response, adds an HTML
 * or video view for those material types and registers the click views. The two listener fields
 * pass download and video events to the parent's callbacks, and onDestroy clears everything on the
 * UI thread.
 */
package com.wm.csj.nativead;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoBean;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.LookupStrings;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Mediation 信息流广告的适配器
 */
public class NativeFeedAdapter extends MediationCustomNativeAd {
    private static final String TAG = LookupStrings.lookup("XNObujwfBe");
    private WMVideoBean videoBean;
    private WMAdNativePot nativePot;
    private NativeWMResponse nativeResponse;

    /**
     * When nativePot is null, setExpressAd and fillAdInfo are skipped and the parent keeps its
     * defaults; a null nativeResponse with a non-null nativePot makes fillAdInfo throw inside its
     * own catch and only log.
     */
    public NativeFeedAdapter(WMAdNativePot nativePot, NativeWMResponse nativeResponse) {
        this.nativePot = nativePot;
        this.nativeResponse = nativeResponse;
        if (this.nativePot != null) {
            setExpressAd(false);
            fillAdInfo();
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The check runs on a pool thread and the caller waits at most 500 ms; a timeout, an
        // interrupt or an exception from checkReady lands in the catch and yields not ready, and
        // so does a null result.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(this::checkReady);
        try {
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            return status != null ? status : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, LookupStrings.lookup("obujwf!jtSfbezDpoejujpo!gbjm-") + e);
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    private MediationConstant.AdIsReadyStatus checkReady() {
        // All three must hold: the ad object exists, it reports itself ready, and a response is
        // present; once the destroy runnable has run, both fields are null and the result is
        // always not ready.
        if (nativePot != null && nativePot.isReady() && nativeResponse != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is posted to the UI thread; nulling the two listener fields makes no call on the
        // response or video view, so it does not unregister listeners already handed to them.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //销毁 释放内存
                    if (nativePot != null) {
                        nativePot.destroy();
                        nativePot = null;
                    }
                    videoBean = null;
                    nativeResponse = null;
                    downloadListener = null;
                    videoListener = null;
                } catch (Throwable e) {
                    AdapterLogUtils.w(TAG, LookupStrings.lookup("obujwf!eftuspz!gbjm-") + e);
                }
            }
        });
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);
        //bidding推送
        try {
            if (isWin) {
                AdapterLogUtils.release_d(TAG, LookupStrings.lookup("obujwf!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (nativePot != null) {
                    // A win is forwarded with a null info argument and the price is only logged; a
                    // loss is only logged.
                    nativePot.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, LookupStrings.lookup("obujwf!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, LookupStrings.lookup("obujwf!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

    @Override
    public void registerView(final Activity activity, final ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> nonClickViews, MediationViewBinder mediaBinder) {
        super.registerView(activity, container, clickViews, creativeViews, nonClickViews, mediaBinder);
        AdapterLogUtils.w(TAG, LookupStrings.lookup("sfhjtufsWjfx!nfejbBeDpoubjofs!>!") + container);
        // The view changes below are posted so they run on the UI thread, and nothing happens when
        // onDestroy has already cleared the response.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (nativeResponse != null) {
                    try {
                        ViewGroup creativeContainer = nativeResponse.buildContainer();
                        // Children are taken from index 0 until none remain, because each removal
                        // shifts the rest down; for example children A, B, C move in that order
                        // and keep their own layout params in the new container.
                        while (container.getChildCount() > 0) {//把媒体移过去
                            View view = container.getChildAt(0);
                            container.removeViewInLayout(view);
                            if (view != null) {
                                creativeContainer.addView(view, view.getLayoutParams());
                            }
                        }
                        // Anything left is cleared, then the empty host container and the filled
                        // creative container are handed to the response to bind.
                        container.removeAllViews();
                        nativeResponse.bindToAdContainer(container, creativeContainer);
                        FrameLayout frameLayout;
                        View adView;
                        // mediaViewId is inherited from the parent and must name a FrameLayout
                        // inside the moved views; if findViewById returns null, the following
                        // addView throws into the catch below and nothing after it runs.
                        switch (nativeResponse.getBaseInfo().getMaterialType()) {
                            case NORMAL:
                                break;
                            case HTML:
                                frameLayout = creativeContainer.findViewById(mediaViewId);
                                adView = nativeResponse.buildHtmlView().getView();
                                frameLayout.addView(adView);
                                break;
                            case VIDEO:
                                //video 展示
                                frameLayout = creativeContainer.findViewById(mediaViewId);
                                // Video plays automatically and muted; videoListener is passed so
                                // start, completion and errors reach the parent, and the returned
                                // bean stays in videoBean until destroy.
                                WMVideoOption videoOption = new WMVideoOption();//定义播放参数
                                videoOption.setAutoPlay(true);//设置自动播放
                                videoOption.setSilence(true);
                                videoBean = nativeResponse.buildVideoView(videoOption, videoListener);
                                adView = videoBean.getVideoView();
                                frameLayout.addView(adView);
                                break;
                            default:
                                AdapterLogUtils.e(TAG, LookupStrings.lookup("obujwf!sfhjtufsWjfx!gbjm-volopxo!nbufsjbm!uzqf"));
                                break;
                        }
                        // The creative views are appended to the caller's own clickViews list, so
                        // that list is changed; if either list is null, clickViews is registered
                        // as given, possibly null.
                        if (clickViews != null && creativeViews != null) {
                            clickViews.addAll(creativeViews);
                        }
                        nativeResponse.registerClickableViews(clickViews);
                        // The show notification is sent only after binding and click registration
                        // succeed; any earlier exception skips it.
                        nativeResponse.notifyAdViewShow();
                    } catch (Throwable e) {
                        AdapterLogUtils.e(TAG, LookupStrings.lookup("obujwf!sfhjtufsWjfx!gbjm-") + e);
                    }
                }
            }
        });
    }

    /**
     * Called from the constructor; the whole body sits in one try, so an exception partway, such
     * as from a null response, keeps the values set before it and leaves the rest unset.
     */
    void fillAdInfo() {
        try {
            final AdBaseInfo adInfo = nativeResponse.getBaseInfo();
            //标题文案
            setTitle(adInfo.getTitle());
            //描述文案
            setDescription(adInfo.getDesc());
            //推广头像
            setIconUrl(adInfo.getIconURL());
            //按交互类型区分下载类广告与其他广告
            switch (adInfo.getInteractionType()) {
                case DOWNLOAD:
                    //按钮文案用来提示交互类型
                    setActionText(LookupStrings.lookup("\u8b0c\u63b4\u5e4c\u9fbe"));
                    // Download ads set interaction type 4 with their own action text; every other
                    // interaction type goes to the default branch with type 3.
                    setInteractionType(4);
                    //下载广告需要设置相应的app信息，如app名称，开发者等等
                    AdBaseInfo.WMDownloadAppInfo appInfo = adInfo.getDownloadAppInfo();
                    // Without download app info, the source, the app info and the download
                    // listener are all left unset here.
                    if (null != appInfo) {
                        //来源名称
                        setSource(appInfo.getAppName());
                        MediationNativeAdAppInfo appInfoAd = new MediationNativeAdAppInfo();
                        appInfoAd.setAppName(appInfo.getAppName());
                        appInfoAd.setFunctionDescUrl(appInfo.getAppDescUrl());
                        appInfoAd.setAuthorName(appInfo.getAppDeveloper());
                        appInfoAd.setVersionName(appInfo.getAppVersion());
                        appInfoAd.setPermissionsUrl(appInfo.getPermissionUrl());
                        appInfoAd.setPrivacyAgreement(appInfo.getPrivacyUrl());
                        appInfoAd.setPackageSizeBytes(appInfo.getAppSize());
                        setNativeAdAppInfo(appInfoAd);
                        //下载监听
                        bindDownloadListener();
                    }
                    break;
                default:
                    setActionText(LookupStrings.lookup("\u7826\u874c\u9c27\u7106"));
                    setInteractionType(3);
                    break;
            }
            switch (adInfo.getMaterialType()) {
                case NORMAL:
                    //单图类型素材
                    if (!TextUtils.isEmpty(adInfo.getImageUrl())) {
                        setAdImageMode(3);
                        setImageUrl(adInfo.getImageUrl());
                        setImageWidth(adInfo.getPictureWidth());
                    } else {
                        if (adInfo.getImageUrls() == null || adInfo.getImageUrls().isEmpty()) {
                            break;
                        }
                        setAdImageMode(3);
                        setImageUrl(adInfo.getImageUrls().get(0));
                        setImageWidth(adInfo.getPictureWidth());
                    }
                    setImageHeight(adInfo.getPictureHeight());
                    break;
                case VIDEO:
                case HTML:
                    if (!TextUtils.isEmpty(adInfo.getImageUrl())) {
                        setImageUrl(adInfo.getImageUrl());
                    } else if (adInfo.getImageUrls() != null && !adInfo.getImageUrls().isEmpty()) {
                        setImageUrl(adInfo.getImageUrls().get(0));
                    }
                    // Video size prefers the video dimensions and falls back to the picture
                    // dimensions, which then also become the image size; for example a video width
                    // of 0 and picture width 720 set both video and image width to 720, and if
                    // both are 0 or less only a log line is written.
                    if (adInfo.getVideoWidth() > 0) {
                        setVideoWidth(adInfo.getVideoWidth());
                    } else if (adInfo.getPictureWidth() > 0) {
                        setVideoWidth(adInfo.getPictureWidth());
                        setImageWidth(adInfo.getPictureWidth());
                    } else {
                        AdapterLogUtils.e(TAG, LookupStrings.lookup("obujwf!wjefp!xjeui!tj{f!jowbmje"));
                    }
                    if (adInfo.getVideoHeight() > 0) {
                        setVideoHeight(adInfo.getVideoHeight());
                    } else if (adInfo.getPictureHeight() > 0) {
                        setVideoHeight(adInfo.getPictureHeight());
                        setImageHeight(adInfo.getPictureHeight());
                    } else {
                        AdapterLogUtils.w(TAG, LookupStrings.lookup("obujwf!wjefp!ifjhiu!tj{f!jowbmje"));
                    }
                    // Image mode 5 is set for both video and HTML material even when no sizes were
                    // found, while any other material type gets -1.
                    setAdImageMode(5);
                    break;
                default:
                    setAdImageMode(-1);
                    break;
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, LookupStrings.lookup("obujwf!cvjmeBeCbtfJogp!gbjm-") + e);
        }
    }

    /**
     * Field initializers run before the constructor body, so downloadListener is already set when
     * fillAdInfo calls this from the constructor.
     */
    void bindDownloadListener() {
        if (nativeResponse != null) {
            nativeResponse.setAppDownloadListener(downloadListener);
        }
    }

    /**
     * 下载类广告的监听listener
     */
    IWMAppDownloadListener downloadListener = new IWMAppDownloadListener() {
        // Dialog, resume and dialog-handling events have empty bodies, so they are not forwarded
        // to the parent.
        @Override
        public void onDownloadDialogShow() {
        }

        @Override
        public void onDownloadDialogDismiss() {
        }

        @Override
        public void onDownloadStarted() {
            // Start passes zeros and progress updates pass 100 with the reported progress, both
            // through callOnDownloadActive; failure, pause and finish pass zero sizes and empty
            // strings because these callbacks carry no file details.
            callOnDownloadActive(0, 0);
        }

        @Override
        public void onDownloadResumed() {
        }

        @Override
        public void onDownloadFailed() {
            callOnDownloadFailed(0, 0, "", "");
        }

        @Override
        public void onDownloadFinished() {
            callOnDownloadFinished(0L, "", "");
        }

        @Override
        public void onDownloadPaused() {
            callOnDownloadPaused(0, 0, "", "");
        }

        @Override
        public void handleDownloadDialog(DialogInterface.OnClickListener listener) {
        }

        @Override
        public void onProgressUpdate(int progress) {
            callOnDownloadActive(100, progress);
        }
    };
    /**
     * 视频类广告的监听listener
     */
    WMVideoListener videoListener = new WMVideoListener() {
        // Only reaches the parent for VIDEO material, since registerView hands this listener only
        // to buildVideoView; errors reuse LOAD_ERROR as the code, and stop is ignored.
        @Override
        public void onStart() {
            callVideoStart();
        }

        @Override
        public void onComplete() {
            callVideoCompleted();
        }

        @Override
        public void onError(String s) {
            callVideoError(WMGMAdapterConstant.LOAD_ERROR, s);
        }

        @Override
        public void onStop() {

        }
    };
}
