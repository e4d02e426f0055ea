/*
 * Represents a banner ad after IQYNative's banner listener hands it back. The caller reads its
 * view, style, render type and extra key-value info, registers a listener for render, show, click,
 * close and playback events, and calls destroy to release the ad's resources.
 */
package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * Events reach the caller through the one IAdInteractionListener passed to
 * setBannerInteractionListener.
 */
public interface IQyBanner {


    // 获取bannerView
    View getBannerView();

    // 获取Banner 样式
    QyBannerStyle getQyBannerStyle();

    // 是否交互样式
    String getRenderType();

    // 获取广告扩展信息
    Map<String, String> getAdExtra();

    // 设置交互监听
    void setBannerInteractionListener(IAdInteractionListener listener);

    // 释放广告资源
    void destroy();

    /**
     * BannerAd 广告行为事件监听
     */
    interface IAdInteractionListener {

        /**
         * banner当样式模板渲染成功时调用
         */
        void onRenderSuccess();

        /**
         * 广告展示回调
         */
        void onAdShow();

        /**
         * 广告点击回调
         */
        void onAdClick();

        /**
         * 关闭回调
         */
        void onAdClose();

        /**
         * 广告开始播放回调
         */
        void onAdStart();

        /**
         * 广告停止播放回调
         */
        void onAdStop();

        /**
         * 广告播放完毕回调
         */
        void onAdComplete();

        /**
         * 广告播放失败回调
         */
        void onAdPlayError();

    }

}
