/*
 * Runs the app's start screen: it asks for consent on the first launch, then shows one splash ad
 * and opens MainActivity. The "KeyFirst" preference picks the path. When it is 0, a non-cancelable
 * consent dialog appears: agreeing opens MainActivity and runs initApp(true), and declining just
 * finishes. When it is not 0, an exposure event is logged and initApp(false) runs. initApp sets up
 * the SDKs, stores the ad-control response and asks SplashAdManager for a splash. The anonymous
 * ISplashAdListener then shows a manual ad with a skip button and countdown, hands an SDK splash
 * to frameAd, or falls straight through to MainActivity.
 */
package com.news.nexafeed.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.ad.ISplashAdListener;
import com.news.nexafeed.ad.ManualAd;
import com.news.nexafeed.ad.ManualAdMaterial;
import com.news.nexafeed.ad.SplashAdManager;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventType;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.util.bugly.BuglyHelper;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.CsjAdHolder;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.SpanUtils;
import com.news.nexafeed.utils.SplashCardManager;
import com.news.nexafeed.utils.StringKt;
import com.news.nexafeed.utils.TLUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.ref.WeakReference;

public class SplashActivityA extends Activity {
    /**
     * Countdown length in milliseconds for a manual ad, ticking each 1000 ms. Integer division
     * truncates the remaining time, so a tick at 5990 ms shows 5.
     */
    private static final int COUNTDOWN_TIME = 6000;

    private FrameLayout frameAd;

    /**
     * Created only when a manual ad is shown; onDestroy cancels it so onFinish cannot open
     * MainActivity after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    private SplashAdManager splashAdManager;
    /**
     * Holds the SDK splash placed in frameAd, so the screen keeps a reference while the ad is up;
     * onDestroy clears it.
     */
    private CSJSplashAd mSplashAd;

    /**
     * Channel sent with the ad-control request; onCreate replaces this default with the
     * UMENG_CHANNEL meta-data value when one is present.
     */
    String chanel = "Umeng";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLUtils.setCurrentBarType(3, this);
        setContentView(R.layout.activity_splash_a);
        frameAd = findViewById(R.id.asa_f_ad);

        // SplashAdManager reports its outcome through one of the three callbacks below, and each
        // callback decides what the screen does next.
        splashAdManager = new SplashAdManager(new ISplashAdListener() {
            @Override
            public void showManualAd(ManualAd ad, ManualAdMaterial adMaterial, File adMaterialFile) {
                LogUtil.i("人工广告 ---> 开始初显示");
                LogUtil.i(String.format("点击类型: %s, 素材类型: %s", ad.getClickType(), ad.getMaterialType()));

                ImageView adImage = findViewById(R.id.ad_image);
                adImage.setOnClickListener(v -> {
                    // Disabling the image right away keeps a second tap from recording a second
                    // click or starting a second download.
                    adImage.setEnabled(false);
                    // In this listener the codes 1, 2 and 3 passed to clickAd separate an image
                    // click, a skip and the countdown's end.
                    splashAdManager.clickAd(SplashActivityA.this, ad, 1);

                    if ("apk".equals(ad.getClickType())) {
                        // An apk ad downloads from apkFile, or from clickUrl when apkFile is
                        // blank. It does not leave the screen, so the countdown still ends it. A
                        // non-apk ad with a blank URL only records the click.
                        splashAdManager.downloadApk(SplashActivityA.this, ad, StringKt.isBlank(ad.getApkFile()) ? ad.getClickUrl() : ad.getApkFile());
                    } else {
                        String adUrl = ad.getClickUrl();
                        if (StringKt.isNotBlank(adUrl)) {
                            LogUtil.i("click广告");
                            // The ad URL travels to MainActivity as the "AdUrl" extra.
                            gotoMain(adUrl);
                        }
                    }
                });

                try {
                    // Glide is not given a destroyed activity, and any load error is only logged,
                    // so the skip button and countdown are still set up.
                    if (!isDestroyed()) {
                        // Material typed "gif" loads as an animated GIF; any other type loads as a
                        // static image. Both are center-cropped.
                        if ("gif".equals(ad.getMaterialType())) {
                            Glide.with(SplashActivityA.this).load(adMaterialFile).asGif().centerCrop().into(adImage);
                        } else {
                            Glide.with(SplashActivityA.this).load(adMaterialFile).centerCrop().into(adImage);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getLocalizedMessage());
                }

                LinearLayout layoutSkip = findViewById(R.id.layout_skip);
                // The skip row stays hidden until a manual ad is shown.
                layoutSkip.setVisibility(View.VISIBLE);
                layoutSkip.setOnClickListener(v -> {
                    splashAdManager.clickAd(SplashActivityA.this, ad, 2);
                    LogUtil.i("跳过广告");
                    gotoMain();
                });

                // An answer after onDestroy, which has already cancelled any countdown, starts none.
                if (isDestroyed()) {
                    return;
                }
                TextView tvSecond = findViewById(R.id.tv_second);
                countDownTimer = new CountDownTimer(COUNTDOWN_TIME, 1000) {
                    public void onTick(long millis) {
                        int second = (int) (millis / 1000);
                        tvSecond.setText(String.format("%d秒", second));
                    }

                    public void onFinish() {
                        // Reaching the end counts as code 3 before leaving for MainActivity.
                        splashAdManager.clickAd(SplashActivityA.this, ad, 3);
                        LogUtil.i("finish广告");
                        gotoMain();
                    }
                }.start();
            }

            @Override
            public void showPangleAd(CSJSplashAd ad) {
                LogUtil.i("穿山甲广告 ---> 开始初显示");
                // An SDK splash that answers after onDestroy is not shown, so its close opens nothing.
                if (isDestroyed()) {
                    return;
                }
                // Stored so onDestroy can drop it; the SDK then renders its own view into frameAd.
                mSplashAd = ad;
                mSplashAd.showSplashView(frameAd);
            }

            @Override
            public void showDefaultSplash() {
                LogUtil.i("兜底方案 ---> 开始初显示");
                if (isDestroyed()) {
                    return;
                }
                if (frameAd != null) {
                    frameAd.removeAllViews();
                }
                LogUtil.i("showDefaultSplash广告");
                gotoMain();
            }
        });

        try {
            // Reads the channel from manifest meta-data. A NameNotFoundException is only printed,
            // and the default channel stays.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("UMENG_CHANNEL");
            if (msg != null)
                chanel = msg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 0, the default, means consent was never given, so the dialog must appear before any SDK
        // starts.
        int first = SpUtil.getPrefInt(this, "KeyFirst", 0);
        if (first == 0) {
            showDialog();
        } else {
            AttributionEvent event = AttributionEventUtils.INSTANCE.log("SplashScreenExposure");
            AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
            initApp(false);
        }
    }

    /**
     * Starts the SDKs after consent and requests the ad setup. firstOpen is true only when called
     * from the dialog's agree button.
     */
    private void initApp(boolean firstOpen) {
        if (firstOpen) {
            // Crash reporting is started here only on the launch where consent was just given.
            BuglyHelper.initBugly(App.getAppContext());
        }
        // Marks consent as given so later launches skip the dialog.
        SpUtil.setPrefInt(this, "KeyFirst", 1);
        DeviceUtils.initOaid(this);
        //初始化
        ((App) getApplication()).initMediationAdSdk();
        // Fetches ad-control settings for the channel. Only a response with code 0 is saved under
        // "AdInfo", and errors are dropped silently, so a failed call leaves the earlier saved
        // value in place.
        App.getApi().GET_AdControl(chanel)
                .compose(RxApiThread.convert())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        SpUtil.saveEntity(this, "AdInfo", response);
                    }
                }, e -> {});

        // Called after the mediation SDK init above, which the splash ad request follows. A first
        // start has already opened MainActivity and finished, so it asks for no splash ad.
        if (!isFinishing()) {
            splashAdManager.loadSplashAd(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Builds the consent dialog. Its message carries two click spans that open WebActivity with
     * type 0 and type 1.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View layout = getLayoutInflater().inflate(R.layout.dialog_splash, null);
        final TextView msg = layout.findViewById(R.id.dx_t_msg);
        TextView btnNo = layout.findViewById(R.id.dx_b_no);
        TextView btnYes = layout.findViewById(R.id.dx_b_yes);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        // Not cancelable, and back is ignored by onBackPressed, so only the two buttons can close
        // it.
        dialog.setCancelable(false);
        dialog.show();
        SpanUtils.with(msg)
                .append("欢迎使用立刻资讯，我们将通过")
                .append("《用户服务协议》").setClickSpan(Color.parseColor("#00307d"), false, new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivityA.this, WebActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        })
                .append("及相关个人信息处理规则帮助你了解我们如何收集、处理个人信息。根据").append("《常见类型移动互联网应用程序必要个人信息范围规定》").setForegroundColor(Color.RED)
                .append("，立刻资讯为综合资讯类APP，基本功能为资讯的浏览和搜索。同意我们通过").append("《隐私政策》").setClickSpan(Color.parseColor("#00307d"), false, new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivityA.this, WebActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        })
                .append("帮助你全面了解我们的服务及收集、处理个人信息的详细情况：")
                .append("\n")
                .append("1.在您同意App隐私政策后，我们将进行集成SDK的初始化工作，会收集您的设备的相关信息(包括手机状态、IMEI、IMSI、AndroidID、设备序列号、设备IP、MAC地址、MEID、OAID、GUID、OPEN UDID、ICCID、安装列表、传感器、正在运行的进程信息、运营商信息，以保障App正常数据统计和安全风控)。")
                .append("\n")
                .append("2.您可以访问、更正、删除个人信息，我们也提供注销、投诉方式。\n")
                .create();

        // Without LinkMovementMethod the click spans in the message would not respond to taps.
        msg.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining finishes without writing "KeyFirst", so the next launch shows the dialog
        // again.
        btnNo.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        // gotoMain runs before initApp(true), so the SDK and device setup still happen while this
        // activity is already finishing.
        btnYes.setOnClickListener(view -> {
            dialog.dismiss();
            SpUtil.setPrefInt(SplashActivityA.this, "KeyFirst", 1);

            gotoMain();
            LogUtil.i("btnYes广告");
            initApp(true);
        });
    }

    /**
     * Shared exit for the dialog, skip, countdown and fallback paths. It flushes the
     * configuration, reports the consent grant to the analytics SDK, opens MainActivity, sends the
     * start event and finishes.
     */
    private void gotoMain() {
        ConfigurationUtils.flushConfiguration(this);
        UMConfigure.submitPolicyGrantResult(getApplication(), true);

        // 跳转APP主页
        Intent intent = new Intent(SplashActivityA.this, MainActivity.class);
        startActivity(intent);
        trackKuaiShow(this);
        finish();
    }

    /**
     * Same exit as gotoMain(), but it also passes the clicked ad's URL to MainActivity.
     */
    private void gotoMain(String adUrl) {
        ConfigurationUtils.flushConfiguration(this);
        UMConfigure.submitPolicyGrantResult(getApplication(), true);

        // 跳转APP主页
        Intent intent = new Intent(SplashActivityA.this, MainActivity.class);
        intent.putExtra("AdUrl", adUrl);
        startActivity(intent);
        finish();
        trackKuaiShow(this);
    }

    /**
     * Sends an AttributionType.KWAI START event with the stored user id and an empty third value.
     */
    private static void trackKuaiShow(Context context) {
        String userId = SpUtil.getUserId();
        AttributionEvent event = AttributionEventUtils.INSTANCE.kwai(AttributionEventType.START, userId, "");
        AttributionManager.INSTANCE.trackEvent(AttributionType.KWAI, event);
    }

    /**
     * Rewrites the shared configuration only when the scale differs, for example 1.3 becomes 1, so
     * later calls return it unchanged.
     */
    @Override
    public Resources getResources() {
        //强制设置字体大小不随着系统字体设置改变
        Resources res = super.getResources();
        Configuration cfg = res.getConfiguration();
        if (cfg.fontScale != 1) {
            cfg.fontScale = 1;
            res.updateConfiguration(cfg, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Back is swallowed on purpose, so this screen can be left only through the dialog buttons or
     * the ad paths.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * SDK splash callbacks. The activity is held weakly so a callback arriving late neither keeps
     * it alive nor acts on it once it is gone.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public SplashAdListener(Activity activity) {
            mContextRef = new WeakReference<>(activity);
        }

        public WeakReference<Activity> mContextRef;

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            LogUtil.i("开屏广告展示");
            // Show and click send the same fields under different event names: "AdShow" here and
            // "AdClick" below.
            AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdShow");
            event.put("sdk_type", "GroMore");
            event.put("ad_code", "SPLASH_AD_CODE_ID");
            event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ad.getMediationManager()));
            event.put("extra_params[ad_type]", "Splash");
            AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            LogUtil.i("开屏广告点击跳转");
            AttributionEvent event = AttributionEventUtils.INSTANCE.log("AdClick");
            event.put("sdk_type", "GroMore");
            event.put("ad_code", "SPLASH_AD_CODE_ID");
            event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ad.getMediationManager()));
            event.put("extra_params[ad_type]", "Splash");
            AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int type) {
            // Close types 1, 2 and 3 differ only in the log line; every close type, logged or not,
            // goes to goToMainActivity.
            if (type == 1) {
                LogUtil.i("开屏广告点击跳过");
            } else if (type == 2) {
                LogUtil.i("开屏广告点击倒计时结束");
            } else if (type == 3) {
                LogUtil.i("开屏广告点击跳转");
            }
            goToMainActivity();
        }

        /**
         * Returns without navigating if the activity is gone or destroyed, or if SplashCardManager
         * reports it can show an inner card. Otherwise it starts the mediation SDK and reports
         * consent, opens MainActivity, sets "KeyFirst" and finishes.
         */
        private void goToMainActivity() {
            if (mContextRef.get() == null || mContextRef.get().isDestroyed()) {
                return;
            }
            if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
                return;
            }

            //初始化
            ((App) mContextRef.get().getApplication()).initMediationAdSdk();
            UMConfigure.submitPolicyGrantResult(mContextRef.get().getApplication(), true);
            ConfigurationUtils.flushConfiguration(mContextRef.get());

            Intent intent = new Intent(mContextRef.get(), MainActivity.class);

            mContextRef.get().startActivity(intent);

            SpUtil.setPrefInt(mContextRef.get(), "KeyFirst", 1);
            mContextRef.get().finish();
            trackKuaiShow(mContextRef.get());
        }
    }

    /**
     * Download callbacks for SDK ads. Only the first active progress has an effect, setting
     * hasShow; every other callback does nothing.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        }

        @Override
        public void onInstalled(String fileName, String appName) {

        }
    }

    /**
     * Cancelling the countdown here is what stops its onFinish from recording a close and opening
     * MainActivity after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mSplashAd != null) {
            mSplashAd = null;
        }
        super.onDestroy();
    }
}
