/*
 * Shows a single full-screen SDK splash ad and finishes itself when there is nothing to show or
 * the ad ends. onCreate checks AdUtils.isShowAd first and finishes at once when ads are off.
 * Otherwise it creates the loader and calls loadSplashAd, which sizes the ad to the full screen
 * plus status bar. A loaded ad goes into frameAd; after rendering, the close listener, an optional
 * download listener and SplashCardManager are attached. No other screen is opened here, so leaving
 * returns to whichever screen started this one.
 */
package com.news.nexafeed.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.news.nexafeed.R;
import com.news.nexafeed.utils.AdUtils;
import com.news.nexafeed.utils.SplashCardManager;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.utils.TTAdManagerHolder;
import com.news.nexafeed.utils.UIUtils;

import java.lang.ref.WeakReference;

public class SplashAdActivity extends Activity {
    private String TAG = "SplashAdActivity";

    private FrameLayout frameAd;
    /**
     * Created only when ads are enabled; loadSplashAd stops early while it is null.
     */
    private TTAdNative mTTAdNative;
    private CSJSplashAd mSplashAd;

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
        setContentView(R.layout.activity_splash_a);
        TLUtils.setCurrentBarType(3, this);

        frameAd = findViewById(R.id.asa_f_ad);

        //先判断广告控制有没有开启广告,没有就直接进入app
        if (!AdUtils.isShowAd(this)) {
            gotoMain();
            return;
        }

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadSplashAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only finishes, because the caller's screen is already beneath this one.
     */
    private void gotoMain() {
        finish();
    }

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
     * Width is the screen width in dp, and height is the status bar plus the screen height,
     * converted to dp. For example, 72 px plus 2200 px gives 2272 px, about 757 dp at density 3.
     * The image size uses the same height in px.
     */
    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int statusBarHeight = UIUtils.getStatusBarHeight(this);

        //step3:创建开屏广告请求参数AdSlot
        float expressWidth = UIUtils.getScreenWidthDp(this);
        //传入开屏view宽高
        int bannerHeight = statusBarHeight + UIUtils.getScreenHeight(this);
        float expressHeight = UIUtils.px2dip(this, bannerHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("SPLASH_AD_CODE_ID")
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), bannerHeight)//高要加上头部状态栏
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

//step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        if (mTTAdNative == null) {
            return;
        }

        SplashAdListener listener = new SplashAdListener(this);
        // The last argument, 8000, is the load time limit in milliseconds; a load failure finishes
        // the screen.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // A null ad is ignored and nothing is placed in frameAd.
                if (ad == null) {
                    return;
                }
                mSplashAd = ad;
                //把SplashView 添加到ViewGroup中
                mSplashAd.showSplashView(frameAd);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                //开屏广告加载失败
                gotoMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                //设置SplashView的交互监听器
                mSplashAd.setSplashAdListener(listener);

                // Only ads whose interaction type is 4 get a download listener.
                if (ad.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);
                }

                // Hands the ad and its view to SplashCardManager. When the card closes, frameAd is
                // cleared and the screen finishes.
                SplashCardManager.getInstance().init(SplashAdActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onClose() {
                        if (frameAd != null) {
                            frameAd.removeAllViews();
                        }
                        gotoMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                //渲染失败
                gotoMain();
            }
        }, 8000);
    }


    /**
     * Close handler held weakly on the activity. A close finishes the activity unless
     * SplashCardManager reports it can show an inner card.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public SplashAdListener(Activity activity) {
            mContextRef = new WeakReference<>(activity);
        }

        public WeakReference<Activity> mContextRef;

        @Override
        public void onSplashAdShow(CSJSplashAd splashAd) {
        }

        @Override
        public void onSplashAdClick(CSJSplashAd splashAd) {
        }

        @Override
        public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
            goToMainActivity();
        }

        private void goToMainActivity() {
            if (mContextRef.get() == null) {
                return;
            }
            if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
                return;
            }

            mContextRef.get().finish();
        }
    }

    /**
     * Records only the first active download progress in hasShow; the other callbacks do nothing.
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
     * Drops the reference to the SDK splash before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mSplashAd != null) {
            mSplashAd = null;
        }
        super.onDestroy();
    }
}
