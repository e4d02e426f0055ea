package com.norvabex.sspsdk;

/**
 * Only interaction callbacks are declared here; InterstitialAdListener in IQYNative delivers ads
 * of this type.
 */
public interface IQyInterstitialAd {

    /**
     * InterstitialAd 广告行为事件监听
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
		 * 广告自己关闭回调
		 */
		void onAdClose();

		/**
		 * 广告返回回调
		 */
		void onAdGoBack();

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
