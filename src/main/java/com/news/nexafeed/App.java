/*
 * At start, the application registers an activity tracker, initialises MMKV and a session id, and
 * builds one Retrofit client, with network and auth interceptors, behind two ApiService instances.
 * The ad, push, drama, novel and DP SDKs start only in initMediationAdSdk, behind a flag. The
 * tracker counts started activities to tell foreground from background. It runs the heartbeat
 * service while any activity is started and opens the splash when the app returns from the
 * background. It also keeps the list of created, not yet destroyed activities for isActivityAlive,
 * and it updates the weak top-activity references.
 */
package com.news.nexafeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.demo.base.bus.BaseApplication;
import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.demo.video.utils.DPHolder;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.news.nexafeed.heartbeat.HeartbeatService;
import com.news.nexafeed.push.PushManager;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.retrofit.AuthInterceptor;
import com.news.nexafeed.retrofit.NetworkInterceptor;
import com.news.nexafeed.ui.activity.SplashAdActivity;
import com.news.nexafeed.util.Constant;
import com.news.nexafeed.utils.CsjAdHolder;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TTAdFeedUtils;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;
import com.news.nexafeed.widget.ToastUtil;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sets up storage, the API clients and activity tracking at start; the SDKs that collect device
 * data start in initMediationAdSdk, which the splash calls only after the user's consent.
 */
public class App extends BaseApplication {

    private static ApiService api;
    private static ApiService pointApi;
    private static ActivityTracker activityTracker;
    /**
     * An instance flag that stays set after the first call, whether or not the SDKs then succeed.
     */
    private boolean sdkStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Empty weak references let callers call get() before any activity exists.
        weakTopActivity = new WeakReference<>(null);
        weakTopRunningActivity = new WeakReference<>(null);
        activityTracker = new ActivityTracker();
        // Registered before any activity is created, so the counts and the alive list cover every
        // activity of the process.
        registerActivityLifecycleCallbacks(activityTracker);

        MMKV.initialize(this);
        MmkvConfigUtils.createSessionId();

        // Interceptors run in the order added: network first, then auth.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor())
                .addInterceptor(new AuthInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiService.getHostUrl())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(ApiService.class);
        // Two separate proxies over the same Retrofit, so both use the same host and interceptors.
        pointApi = retrofit.create(ApiService.class);
    }

    /**
     * Called by the splash and the main screen once consent is given; only the first call starts
     * the SDKs.
     */
    public void initMediationAdSdk() {
        if (sdkStarted) {
            return;
        }
        // The flag is set before the SDK calls, so a failing start does not allow a retry on a
        // later call.
        sdkStarted = true;
        CsjAdHolder.INSTANCE.init(Constant.SITE_ID, this);
        // The feed ad helper is set up only after the ad SDK reports success; a failure is
        // ignored.
        CsjAdHolder.INSTANCE.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                TTAdFeedUtils.init(App.this);
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        PushManager.INSTANCE.initialization(this);
        // The result is ignored here; screens that need the drama SDK wait for the DJXStartEvent.
        // The lambda returns null because the Kotlin callback returns Unit.
        DJXHolder.INSTANCE.start(success -> null);
        DPHolder.INSTANCE.start(this);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static ApiService getApi() {
        return api;
    }

    /**
     * The client for tracking and attribution events.
     */
    public static ApiService getPointApi() {
        return pointApi;
    }

    public static void toast(String msg) {
        ToastUtil.showToast(ToastUtil.Status.NONE, msg);
    }

    public static void showToast(String msg) {
        toast(msg);
    }

    public static boolean isAppInForeground() {
        // True while at least one activity is between onStart and onStop. Valid only after
        // onCreate has built the tracker.
        return activityTracker.startedActivities > 0;
    }

    public static boolean isActivityAlive(Class<?> activityClass) {
        // Linear scan over created, not yet destroyed activities; an instance of a subclass of
        // activityClass counts too.
        for (Activity activity : activityTracker.aliveActivities) {
            if (activityClass.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        /**
         * Holds strong references until onActivityDestroyed removes them.
         */
        private final List<Activity> aliveActivities = new ArrayList<>();
        private int startedActivities = 0;
        /**
         * Set when the last started activity stops without finishing or rotating, so the next
         * first start counts as a return from the background.
         */
        private boolean backgrounded = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            aliveActivities.add(activity);
            weakTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the count before this start, so only a 0 to 1 transition
            // starts the heartbeat and may open the splash.
            if (startedActivities++ == 0) {
                // The heartbeat runs while the app is in front; it sends nothing until consent is recorded.
                HeartbeatService.Companion.startService(activity);
                // Coming back from the background shows the warm-start splash, once consent is given.
                if (backgrounded && SpUtil.getPrefInt(activity, "KeyFirst", 0) != 0) {
                    activity.startActivity(new Intent(activity, SplashAdActivity.class));
                }
            }
            // Cleared on every start, so one background trip opens the splash at most once.
            backgrounded = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            weakTopActivity = new WeakReference<>(activity);
            weakTopRunningActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The pre-decrement stops the service when the count falls from 1 to 0.
            if (--startedActivities == 0) {
                activity.stopService(new Intent(activity, HeartbeatService.class));
            }
            // Example: pressing Home on the only activity leaves count 0, not finishing and not
            // rotating, so this is true. Finishing the last activity or rotating leaves it false,
            // so neither opens the splash.
            backgrounded = startedActivities == 0 && !activity.isFinishing() && !activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops the strong reference taken in onActivityCreated.
            aliveActivities.remove(activity);
        }
    }
}
