/*
 * Loads and shows two kinds of full-screen video ads through the ad SDK: an interstitial video
 * that calls back the caller after it shows or closes, and a rewarded video that reports the task
 * and may open a reward dialog once the SDK reports a valid reward. Both load paths need a
 * logged-in user with a non-empty user name. Both create the shared TTAdNative on first use and
 * log an AdRequest attribution event, then log AdResponse, AdShow and AdClick events from the SDK
 * callbacks. One instance holds the latest loaded ads, the reward reporter and the popup timer
 * state, so each new load replaces what the previous one stored. destroyVideoAd releases the
 * stored ads and drops the loader, so the next load creates a fresh one.
 */
package com.news.nexafeed.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.demo.video.model.BaseEvenBusBean;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.news.nexafeed.App;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.dialog.OpenBoxDialog;
import com.news.nexafeed.widget.LoadingDialogUtil;

import org.greenrobot.eventbus.EventBus;

public class TTAdShowUtils {

    private static final String TAG = "TTAdShowUtils";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to an instance that is only partly constructed.
     */
    private static volatile TTAdShowUtils mInstance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static TTAdShowUtils getInstance() {
        if (mInstance == null) {
            synchronized (TTAdShowUtils.class) {
                if (mInstance == null) {
                    mInstance = new TTAdShowUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Bound to the main looper, so the popup runnables posted from the interstitial callbacks
     * always run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created from the activity passed to the first load after it was cleared, then reused by
     * every later load until destroyVideoAd or destoryComExpressAd sets it back to null.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set by showRewardVideoAd just before the reward video starts; onRewardArrived measures the
     * 10 second minimum from this moment.
     */
    private long lastShowStartVideoTime;
    private TTRewardVideoAd mRewardVideoAd;
    /**
     * Together with mAdReportTask, these hold the web flag and reporter of the last loaded reward
     * ad, so that showRewardVideoAd can reload an expired ad with the same settings.
     */
    private boolean mIsWebTaskVideoAd;
    private AdReportTask mAdReportTask;

    private TTFullScreenVideoAd ttFullScreenVideoAd;
    /**
     * The popup runnable that is currently pending. It is kept so that onAdShow and onAdClose can
     * cancel it before posting a new one, which stops the callback from running twice.
     */
    private Runnable showPopupRunnable;
    /**
     * Becomes true when the 5 second popup runnable has run during the current showing. onAdClose
     * reads it to decide whether to call back again, then resets it to false for the next ad.
     */
    private boolean isOpenBox = false;

    /**
     * Only drops the loader; any loaded ads and their mediation managers stay as they are.
     */
    public void destoryComExpressAd() {
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    //插屏广告
    public void loadInsertVideoAd(final Activity activity, AdShowedEvent adShowedEvent) {
        // Both the login flag and a non-empty user name are required; if either is missing, a
        // toast is shown and nothing is requested.
        if (!SpUtil.isLogin()) {
            TToast.show(App.getAppContext(), "请先登录");
            return;
        }
        if (TextUtils.isEmpty(SpUtil.getUserName())) {
            TToast.show(App.getAppContext(), "请先登录");
            return;
        }
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        }
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103679032")
                .setOrientation(1)//期望视频的播放方向：1 为竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();

        //埋点上报ad_request
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdRequest");
        // gromore_type is sent empty in the request and in onError. The success callbacks fill it
        // from the loaded ad's mediation manager instead.
        event.put("sdk_type", "GroMore");
        event.put("ad_code", "103679032");
        event.put("gromore_type", "");
        event.put("extra_params[ad_type]", "Inter");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Makes sure the ad is wired and shown only once: whichever of onFullScreenVideoAdLoad
            // or onFullScreenVideoCached(ad) arrives first calls setDullScreenAdListener, which
            // also shows the ad.
            private boolean adShown;

            @Override
            public void onError(int code, String message) {
                // Every load outcome closes the loading dialog and posts BaseEvenBusBean(11) to
                // the default EventBus, so subscribers get the same signal for failure, load and
                // cache.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                EventBus.getDefault().post(new BaseEvenBusBean(11));
                //上报埋点
                AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdResponse");
                event.put("sdk_type", "GroMore");
                event.put("ad_code", "103679032");
                event.put("result_code", code);
                event.put("gromore_type", "");
                event.put("extra_params[ad_type]", "Inter");
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，不会有网络加载过程
            @Override
            public void onFullScreenVideoCached() {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                EventBus.getDefault().post(new BaseEvenBusBean(11));
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The field must be set before setDullScreenAdListener runs, because that method
                // reads ttFullScreenVideoAd rather than taking the ad as a parameter.
                ttFullScreenVideoAd = ad;
                adShown = true;
                setDullScreenAdListener(activity, adShowedEvent);
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                EventBus.getDefault().post(new BaseEvenBusBean(11));

                AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdResponse");
                event.put("sdk_type", "GroMore");
                event.put("ad_code", "103679032");
                event.put("result_code", 0);
                event.put("extra_params[ad_type]", "Inter");
                event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ttFullScreenVideoAd.getMediationManager()));
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                EventBus.getDefault().post(new BaseEvenBusBean(11));

                // If the load callback has not shown an ad yet, the cached ad is assigned before
                // its listener is set and it is shown.
                if (!adShown) {
                    adShown = true;
                    ttFullScreenVideoAd = ad;
                    setDullScreenAdListener(activity, adShowedEvent);
                }
            }
        });
    }

    /**
     * @param task_type             任务类型
     * @param taskCoin              coin
     */
    public void loadRewardVideoAd(final Activity activity, int task_type, int taskCoin, boolean showButton, boolean showAgainWatchAdVideo) {
        // Plain reward path: no web flag, and a reporter that passes task id 0. That sends
        // reportTask into its taskReport branch with a null resign date.
        loadRewardVideoAdData(activity, task_type, taskCoin, showButton, showAgainWatchAdVideo, false, () -> reportTask(task_type, 0, taskCoin, null));
    }

    /**
     * Runs the whole reward flow: check login, build the slot, log the request, load, then on load
     * attach the interaction listener, remember the web flag and reporter, and show the ad at
     * once. adReportTask runs for each valid reward that arrives.
     */
    public void loadRewardVideoAdData(final Activity activity, int task_type, int taskCoin, boolean showButton, boolean showAgainWatchAdVideo, boolean isWebTaskVideoAd, AdReportTask adReportTask) {
        if (!SpUtil.isLogin()) {
            TToast.show(App.getAppContext(), "请先登录");
            return;
        }
        String mUserId = SpUtil.getUserName();
        if (TextUtils.isEmpty(mUserId)) {
            TToast.show(App.getAppContext(), "请先登录");
            return;
        }
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        }
        // taskCoin is set as the reward amount on both the slot and the mediation slot, and the
        // user name is sent as the user id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103589138")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("积分") //奖励的名称
                .setRewardAmount(taskCoin)  //奖励的数量
                .setUserID(mUserId)//用户id
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setRewardName("积分") //奖励的名称
                        .setRewardAmount(taskCoin)  //奖励的数量
                        .build())
                .setAdCount(3) //请求广告数量
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向：1 为竖屏
                .build();


        //埋点上报ad_request
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdRequest");
        event.put("sdk_type", "GroMore");
        event.put("ad_code", "103589138");
        event.put("gromore_type", "");
        event.put("extra_params[ad_type]", "Reward");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                EventBus.getDefault().post(new BaseEvenBusBean(11));
                //上报埋点
                AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdResponse");
                event.put("sdk_type", "GroMore");
                event.put("ad_code", "103589138");
                event.put("result_code", code);
                event.put("gromore_type", "");
                event.put("extra_params[ad_type]", "Reward");
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);

                // The code only changes the toast wording: 20005 gets one message and any other
                // code gets the other, and both messages include the code.
                if (20005 == code) {
                    TToast.show(App.getAppContext(), "广告加载失败:" + code + "，请检查网络后重试");
                } else {
                    TToast.show(App.getAppContext(), "视频加载失败:" + code + "，请检查网络后重试");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                EventBus.getDefault().post(new BaseEvenBusBean(11));
                // Stored in the field because the listener and showRewardVideoAd read
                // mRewardVideoAd, so a later load or cache callback replaces the ad that these
                // read.
                mRewardVideoAd = ad;

                AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdResponse");
                event.put("sdk_type", "GroMore");
                event.put("ad_code", "103589138");
                event.put("result_code", 0);
                event.put("extra_params[ad_type]", "Reward");
                event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(mRewardVideoAd.getMediationManager()));
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);

                // The listener is attached before showRewardVideoAd, so that the show, click and
                // reward callbacks of this showing are received.
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "reward show__activity:" + ActivityUtil.getCurActivity());
                        //上报埋点
                        AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdShow");
                        event.put("sdk_type", "GroMore");
                        event.put("ad_code", "103589138");
                        event.put("extra_params[ad_type]", "Reward");
                        event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(mRewardVideoAd.getMediationManager()));
                        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "reward click");
                        //上报埋点
                        AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdClick");
                        event.put("sdk_type", "GroMore");
                        event.put("ad_code", "103589138");
                        event.put("extra_params[ad_type]", "Reward");
                        event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(mRewardVideoAd.getMediationManager()));
                        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "reward close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "reward onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "reward onVideoError");
                    }

                    @Override//奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String ssErrorMsg) {
                        Log.d(TAG, "reward onRewardVerify:" + rewardVerify);
                    }

                    @Override//奖励发放回调，isRewardValid：奖励是否有效，rewardType：奖励类型，extraInfo：附加信息
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        Log.d(TAG, "reward onRewardArrived:" + isRewardValid + "__activity:" + ActivityUtil.getCurActivity());
                        // The dialog needs both a valid reward and a positive task_type, while the
                        // reporter below runs for any valid reward whatever the task_type is.
                        if (isRewardValid && task_type > 0) {
                            Activity curActivity = ActivityUtil.getCurActivity();
                            if (curActivity != null) {
                                // 距开始播放不足 10 秒时，补足剩余时间后再弹窗
                                if (Math.abs(System.currentTimeMillis() - lastShowStartVideoTime) < 10 * 1000) {
                                    new Handler().postDelayed(() -> {
                                        // Checked when the delayed task runs, because the activity
                                        // may finish during the wait.
                                        if (curActivity.isFinishing())
                                            return;
                                        showRewardAgainDialog(curActivity, taskCoin, showButton, isWebTaskVideoAd);

                                    }, 10 * 1000 - Math.abs(System.currentTimeMillis() - lastShowStartVideoTime));
                                } else {
                                    showRewardAgainDialog(curActivity, taskCoin, showButton, isWebTaskVideoAd);
                                }
                            } else {
                                // If no current activity is known, the dialog falls back to the
                                // activity that started the load.
                                showRewardAgainDialog(activity, taskCoin, showButton, isWebTaskVideoAd);
                            }
                        }
                        if (isRewardValid) {
                            // Runs right away inside the callback, even while the dialog is still
                            // waiting out the 10 second delay.
                            adReportTask.onAdReportTask();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "reward onSkippedVideo");
                    }
                });

                // Saved just before showing, so that an expired-ad reload in showRewardVideoAd
                // reuses this request's web flag and reporter.
                mIsWebTaskVideoAd = isWebTaskVideoAd;
                mAdReportTask = adReportTask;
                // The ad is shown as soon as its material has loaded, without waiting for the
                // cache callback.
                showRewardVideoAd(activity, task_type, taskCoin, showButton, showAgainWatchAdVideo);
            }

            @Override
            public void onRewardVideoCached() {
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.d(TAG, "reward cached success 2");
                // Replaces the stored ad with the cached one and logs an AdPreload event, but does
                // not show it.
                mRewardVideoAd = ad;
                //上报埋点
                AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdPreload");
                event.put("sdk_type", "GroMore");
                event.put("ad_code", "103589138");
                event.put("extra_params[ad_type]", "Reward");
                event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(mRewardVideoAd.getMediationManager()));
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
            }
        });
    }

    /**
     * Web task path: the dialog button and the again-watch option are on, the web flag is set, and
     * the reporter passes taskId and resignDate, so a positive taskId goes to taskReceiveCoins.
     */
    public void loadWebRewardVideoAd(final Activity activity, int task_type, int taskId, int taskCoin, String resignDate) {
        loadRewardVideoAdData(activity, task_type, taskCoin, true, true, true, () -> reportTask(task_type, taskId, taskCoin, resignDate));
    }

    /**
     * Does nothing when no reward ad is stored. Otherwise the ad is shown only while its
     * expiration timestamp is still ahead of the current time.
     */
    private void showRewardVideoAd(final Activity activity, int task_type, int taskCoin, boolean showButton, boolean showAgainWatchAdVideo) {
        if (mRewardVideoAd != null) {
            if (mRewardVideoAd.getExpirationTimestamp() > System.currentTimeMillis()) {
                // Recorded right before showing, so that the gap onRewardArrived measures begins
                // when the video starts.
                lastShowStartVideoTime = System.currentTimeMillis();
                mRewardVideoAd.showRewardVideoAd(activity);
            } else {
                Log.e(TAG, "广告已过期，重新加载");
                // An expired ad is reloaded with the web flag and reporter of the request that
                // loaded it.
                loadRewardVideoAdData(activity, task_type, taskCoin, showButton, showAgainWatchAdVideo, mIsWebTaskVideoAd, mAdReportTask);
            }
        }
    }

    /**
     * Finishes the current activity only when its simple class name equals the given string. It
     * then destroys the mediation managers of both stored ads, skipping any that are null, and
     * clears the loader.
     */
    public void destroyVideoAd() {
        Activity activity = ActivityUtil.getCurActivity();
        if (activity != null && "Stub_Standard_Portrait_Activity".equals(activity.getClass().getSimpleName())) {
            activity.finish();
        }
        if (mRewardVideoAd != null && mRewardVideoAd.getMediationManager() != null) {
            mRewardVideoAd.getMediationManager().destroy();
        }
        if (ttFullScreenVideoAd != null && ttFullScreenVideoAd.getMediationManager() != null) {
            ttFullScreenVideoAd.getMediationManager().destroy();
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    /**
     * The dialog is built first but shown only if the activity is neither finishing nor destroyed.
     */
    private void showRewardAgainDialog(Activity activity, int taskCoin, boolean showButton, boolean isWebTaskVideoAd) {
        OpenBoxDialog openBoxDialog = new OpenBoxDialog(activity, taskCoin, showButton, isWebTaskVideoAd);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        openBoxDialog.show();
    }

    /**
     * A positive task id claims coins through taskReceiveCoins. Zero or a negative id goes to
     * taskReport together with the resign date, and neither call passes a callback.
     */
    private void reportTask(int task_type, int task_Id, int taskCoin, String resignDate) {
        if (task_Id > 0) {
            ConfigurationUtils.taskReceiveCoins(task_type, taskCoin, task_Id, null);
        } else {
            ConfigurationUtils.taskReport(task_type, taskCoin, 0, resignDate, 0, null);
        }
    }

    /**
     * Needs ttFullScreenVideoAd to be set before it is called. The listener is attached first and
     * the ad is shown last, so onAdShow of this showing is not missed.
     */
    private void setDullScreenAdListener(Activity activity, AdShowedEvent adShowedEvent) {
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // On show, any pending popup is cancelled and the callback is scheduled 5000 ms
                // later, marking isOpenBox when it runs.
                handler.removeCallbacks(showPopupRunnable);
                showPopupRunnable = () -> {
                    isOpenBox = true;
                    adShowedEvent.onAdShowedEvent();
                };
                handler.postDelayed(showPopupRunnable, 5000); //延迟5000执行

                //上报埋点
                AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdShow");
                event.put("sdk_type", "GroMore");
                event.put("ad_code", "103679032");
                event.put("extra_params[ad_type]", "Inter");
                event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ttFullScreenVideoAd.getMediationManager()));
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
            }

            @Override
            public void onAdVideoBarClick() {
                //上报埋点
                AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdClick");
                event.put("sdk_type", "GroMore");
                event.put("ad_code", "103679032");
                event.put("extra_params[ad_type]", "Inter");
                event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ttFullScreenVideoAd.getMediationManager()));
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
            }

            @Override
            public void onAdClose() {
                // Example: if the ad closes at 3 s, the 5 s runnable is cancelled and the callback
                // runs once, 500 ms after the close. If it closes at 8 s, the callback already ran
                // at 5 s, so isOpenBox stops a second call.
                handler.removeCallbacks(showPopupRunnable);
                if (!isOpenBox) {
                    showPopupRunnable = () -> {
                        adShowedEvent.onAdShowedEvent();
                    };
                    handler.postDelayed(showPopupRunnable, 500);
                }
                isOpenBox = false;
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
            }
        });
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * Called from onRewardArrived once for each valid reward, to report the task that earned it.
     */
    public interface AdReportTask {
        void onAdReportTask();
    }

    /**
     * Called by the interstitial popup runnables on the main thread, at most once per showing.
     */
    public interface AdShowedEvent {
        void onAdShowedEvent();
    }
}
