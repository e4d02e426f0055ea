/*
 * Keeps a single shared queue of preloaded feed ads from the ad SDK and refills it whenever it
 * holds fewer than three. The constructor creates the ad loader and starts the first fetch. Both
 * getAd and setCurrentFragment run the same threshold check. The isRequesting flag allows only one
 * load at a time. A failed load rechecks after three seconds, and a successful one adds its ads
 * and checks again, so loading repeats until the queue reaches the threshold.
 */
package com.news.nexafeed.utils;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.ui.fragment.HomeCategoryFragment;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 穿山甲信息流广告，维护预加载的广告缓存
 */
public class TTAdFeedUtils {

    /**
     * Created lazily by getInstance or init, which both skip construction once it exists.
     */
    private static TTAdFeedUtils instance;
    private final Context context;
    private TTAdNative mTTAdNative;

    private HomeCategoryFragment currentFragment;

    private final Queue<TTNativeExpressAd> adCache = new LinkedList<>();
    /**
     * Set before each load and cleared in both SDK callbacks, so overlapping requests are not
     * issued.
     */
    private boolean isRequesting = false;
    /**
     * A queue of two triggers a fetch, and since each request asks for three ads the queue can
     * grow to five.
     */
    private static final int MIN_CACHE_THRESHOLD = 3;
    public static final String TAG = "TTAdFeedUtils";
    /**
     * Backed by a WeakHashMap, so recorded fragments can still be garbage collected.
     */
    private final Set<HomeCategoryFragment> cacheFragment = Collections.newSetFromMap(new WeakHashMap<>());

    private void initApiService(){
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
    }

    private TTAdFeedUtils(Context mContext){
        // Keeps the application context, so the singleton holds no activity.
        context = mContext.getApplicationContext();
        initApiService();
        checkAndRequestAdIfNeeded();

    }

    public static synchronized TTAdFeedUtils getInstance(Context context){
        if(instance==null) {
            init(context);
        }
        return instance;
    }

    public static void init(Context context){
        LogUtil.e(TAG, "init");
        if(instance==null){
            instance = new TTAdFeedUtils(context);
        }
    }

    private void checkAndRequestAdIfNeeded() {
        LogUtil.e(TAG, "检测广告数量  " + adCache.size());
        // A load that is already in flight blocks a new one even when the queue is short.
        if (adCache.size() < MIN_CACHE_THRESHOLD && !isRequesting) {
            LogUtil.e(TAG, "广告数量不足，发起请求");
            fetchAdFromNetwork();
        }
    }

    private void fetchAdFromNetwork() {
        if (mTTAdNative == null) {
            return;
        }

        isRequesting = true;

        // The screen width in dp becomes the express view width, and height zero lets the ad size
        // itself.
        float width = UIUtils.getScreenWidthDp(context);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CsjAdHolder.INSTANCE.getFEED_AD_ID())
                .setImageAcceptedSize(1080, 540)
                .setExpressViewAcceptedSize(width, 0) // 高度 0 表示自适应
                .supportRenderControl()
                .setMediationAdSlot(
                        new MediationAdSlot.Builder().setMuted(true).build()
                )
                .setAdCount(3)
                .build();

        AttributionEvent adRequestEvent = AttributionEventUtils.INSTANCE.log("AdRequest");
        adRequestEvent.put("sdk_type","csj");
        adRequestEvent.put("ad_code", CsjAdHolder.INSTANCE.getFEED_AD_ID());
        adRequestEvent.put("gromore_type","");
        adRequestEvent.put("extra_params[ad_type]","FeedNative");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG,adRequestEvent);

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                isRequesting = false;
                retryAfterDelay();
                LogUtil.e(TAG, "请求广告失败");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                isRequesting = false;
                // An empty result clears the flag without a recheck, so refilling waits for the
                // next getAd or setCurrentFragment call.
                if (adList == null || adList.isEmpty()) return;
                LogUtil.e(TAG, "请求广告成功，获取到" + adList.size());

                adCache.addAll(adList);
                // Rechecking here keeps requests going until the queue holds at least three ads.
                checkAndRequestAdIfNeeded();
            }
        });
    }

    /**
     * Posting on the main looper runs the recheck on the UI thread.
     */
    private void retryAfterDelay(){
        // 3秒后重试
        new Handler(context.getMainLooper()).postDelayed(this::checkAndRequestAdIfNeeded, 3000);

    }

    public void setCurrentFragment(HomeCategoryFragment fragment){
        if(fragment==null) return;
        this.currentFragment=fragment;
        setViewHolderLoad();
    }

    public void setViewHolderLoad(){
        LogUtil.e(TAG,"设置正在显示的fragment  "+currentFragment.catName);
        if(!cacheFragment.contains(currentFragment)){
            cacheFragment.add(currentFragment);
        }
        checkAndRequestAdIfNeeded();
    }

    public TTNativeExpressAd getAd(){
        // Returns null when the queue is empty, so callers must handle a missing ad.
        TTNativeExpressAd ad = adCache.poll();
        checkAndRequestAdIfNeeded();
        return ad;
    }
}
