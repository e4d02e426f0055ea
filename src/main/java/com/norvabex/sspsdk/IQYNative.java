package com.norvabex.sspsdk;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

/**
 * 广告请求的接口声明
 */
public interface IQYNative {

    /**
     * banner广告
     */
    void loadBannerAd(QyAdSlot adSlot, BannerAdListener listener);

    /**
     * 开屏广告
     */
    void loadSplashAd(QyAdSlot adSlot, SplashAdListener listener);
    /**
     * 全屏广告
     */
    void loadFullScreenAd(QyAdSlot adSlot, FullScreenAdListener listener);

    /**
     * 激励视频广告
     */
    void loadRewardVideoAd(QyAdSlot adSlot, RewardVideoAdListener listener);

    /**
     * 信息流原生广告
     */
    void loadNativeAd(QyAdSlot adSlot, QYNativeAdListener listener);


    /**
     * Banner广告监听
     */
    interface BannerAdListener extends AdErrorCallback{
        /**
         * banner广告请求成功，返回广告的Banner对象
         * @param iqyBanner
         */
        void onBannerAdLoad(IQyBanner iqyBanner);
    }

    /**
     * 开屏广告监听
     */
    interface SplashAdListener extends AdErrorCallback {
        /**
         * 开屏广告请求成功，返回广告的Splash对象
         * @param splash
         */
        void onSplashAdLoad(IQySplash splash);
        /**
         * 开屏广告请求超时
         */
        void onTimeout();
    }


    /**
     * 激励视频广告监听
     */
    interface RewardVideoAdListener extends AdErrorCallback {
        /**
         * 激励视频广告请求成功，返回广告的RewardVideo对象
         * @param iqyRewardVideoAd
         */
        void onRewardVideoAdLoad(IQyRewardVideoAd iqyRewardVideoAd);
    }

    /**
     * 插屏广告监听
     */
    interface InterstitialAdListener extends AdErrorCallback{
        /**
         * 插屏广告请求成功，返回广告的Interstitial对象
         * @param iqyInterstitialAd
         */
        void onInterstitialAdLoad(IQyInterstitialAd iqyInterstitialAd);
    }

    /**
     * 全屏广告监听
     */
    interface FullScreenAdListener extends AdErrorCallback{
        /**
         * 全屏广告请求成功，返回广告的FullScreen对象
         * @param iqyFullScreenAd
         */
        void onFullScreenAdLoad(IQyFullScreenAd iqyFullScreenAd);
    }

    /**
     * 信息流原生广告监听
     */
    interface QYNativeAdListener extends AdErrorCallback{
        /**
         * 返回信息流广告Native对象列表
         * @param iqyNativeAdList
         */
        void onNativeAdLoad(List<IQyNativeAd> iqyNativeAdList);
    }

}
