package com.norvabex.sspsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded reward video ad. ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2.
 * showRewardVideoAd returns a boolean, unlike the other show methods. win and loss report bidding
 * outcomes in a caller-built map, and onRewardVerify returns the reward result as a HashMap.
 */
public interface IQyRewardVideoAd {

	/**
	 * 竖屏
	 */
	public static final int ORIENTATION_PORTRAIT = 1;
	/**
	 * 横屏
	 */
	public static final int ORIENTATION_LANDSCAPE = 2;

	/**
	 * 设置RewardVideoAd广告监听
	 * @param listener
	 */
	void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

	/**
	 * 广告是否准备好
	 * @return true：准备好；否则，false
	 */
    boolean isValid();

	/**
	 * 展示广告
	 */
	boolean showRewardVideoAd(Activity activity);

	/**
	 * 获取广告的请求ID
	 * @return 广告的请求ID
	 */
	int getAdId();

	// 获取广告扩展信息
	Map<String, String> getAdExtra();

	/**
	 * 上报广告竞败失败
	 * @param map
	 */
	void loss(Map<String, Object> map);

	/**
	 * 上报广告竞价成功
	 * @param map
	 */
	void win(Map<String, Object> map);

	/**
	 * 释放广告资源
	 */
	void destroy();


    /**
     * RewardVideoAd 广告行为事件监听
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
		 * 视频缓冲播放完毕回调
		 */
		void onVideoComplete();

		/**
		 * 开始下一个广告播放回调
		 */
		void onAdNextShow();

		/**
		 * 验证奖励结果回调
		 */
		void onRewardVerify(HashMap<String, Object> map);

		/**
		 * 广告错误回调
		 */
		void onVideoError(int errorCode, String msg);

    }




}
