package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * A loaded splash ad from SplashAdListener.onSplashAdLoad. It declares no destroy. The listener
 * separates an expired display (onAdTimeOver) from a user skip.
 */
public interface IQySplash {

	/**
	 * 获取开屏广告视图
	 * @return 开屏广告视图VIew
	 */
	View getSplashView();

	/**
	 * 获取广告的扩展信息
	 * @return 扩展信息
	 */
	Map<String, String> getAdExtra();

	/**
	 * 设置Splash广告监听
	 * @param listener
	 */
    void setSplashInteractionListener(IAdInteractionListener listener);

    /**
     * SplashAd 广告行为事件监听
     */
    interface IAdInteractionListener {

        /**
         * 广告展示回调
         */
        void onAdShow();

        /**
         * 广告点击回调
         */
    	void onAdClick();

        /**
         * 广告到时回调
         */
    	void onAdTimeOver();

        /**
         * 广告跳过回调
         */
   		void onAdSkip();

    }
}
