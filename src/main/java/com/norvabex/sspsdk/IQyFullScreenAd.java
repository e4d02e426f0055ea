package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.Map;

/**
 * A loaded full-screen ad from FullScreenAdListener.onFullScreenAdLoad. isValid reports readiness,
 * and showAd needs the Activity to display in. Failures arrive through onError with a code and
 * message.
 */
public interface IQyFullScreenAd {

	/**
	 * 设置FullScreenAd广告监听
	 * @param listener
	 */
	void setAdInteractionListener(AdInteractionListener listener);

	/**
	 * 广告是否准备好
	 * @return true：准备好；否则，false
	 */
	boolean isValid();

	/**
	 * 展示广告
	 */
	void showAd(Activity activity);

	// 获取广告扩展信息
    Map<String, String> getAdExtra();

	/**
	 * 释放广告资源
	 */
	void destroy();

    /**
     * FullScreenAd 广告行为事件监听
     */
    interface AdInteractionListener {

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
		 * 视频播放完毕回调
		 */
		void onVideoComplete();

		/**
		 * 广告错误回调
		 */
		void onError(int errorCode, String msg);

    }

}
