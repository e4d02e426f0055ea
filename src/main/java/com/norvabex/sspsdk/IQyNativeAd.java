package com.norvabex.sspsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * A native feed ad. QYNativeAdListener.onNativeAdLoad delivers these as a list. The host lays out
 * the content from getTitle, getIcon, getCoverImage and the other getters, then calls
 * registerViewForInteraction so clicks and closes are reported. The longer overload also takes
 * dislike views. getWidth and getHeight give the ad's size. getDuration is a long and applies to
 * video. setActionStart and setActionStop start and stop rendering. setActivityForDownloadApp
 * supplies the Activity used for app downloads. IQyCustomizeVideo lets the host play getVideoUrl
 * in its own player and report each playback event back. Every report except start, finish and
 * start error carries the playback position. reportVideoStartError has no position because
 * playback never began. IQyVideoAdListener.onProgressUpdate passes both the current position and
 * the total duration.
 */
public interface IQyNativeAd {

	/**
	 * 获取广告关联的视图
	 * @return 视图VIew
	 */
	View getAdView();

	/**
	 * 获取广告模板类型
	 * @return 模板ID
	 */
	int getTemplateType();

	/**
	 * 获取按钮类型
	 * @return 按钮类型
	 */
	int getActionType();

	/**
	 * 获取按钮显示样式
	 * @return 按钮样式
	 */
	String getButtonText();

	/**
	 * 注册Video事件监听器
	 * @param listener 广告事件监听器
	 */
	void setAppVideoAdListener(IQyVideoAdListener listener);

	/**
	 * 注册App广告下载事件监听器
	 * @param listener App下载事件监听器
	 */
	void setDownloadListener(IQyAppDownloadListener listener);

	/**
	 * 注册点击事件监听器
	 * @param adContainer 广告容器
	 * @param clickView 点击区域
     * @param creativeViewList 创意图片区域列表
     * @param closeView 关闭按钮区域
	 * @param listener 广告事件监听器
	 */
	void registerViewForInteraction(ViewGroup adContainer, List<View> clickView, List<View> creativeViewList, View closeView, IQyNativeAdInteractionListener listener);

	/**
	 * 注册点击事件监听器
	 * @param adContainer 广告容器
     * @param clickView 点击区域
     * @param creativeViewList 创意图片区域列表
     * @param disLikeViewList dislike区域列表
     * @param closeView 关闭按钮区域
	 * @param listener 广告事件监听器
	 */
	void registerViewForInteraction(ViewGroup adContainer, List<View> clickView, List<View> creativeViewList, List<View> disLikeViewList, View closeView, IQyNativeAdInteractionListener listener);
	
	

	/**
	 * 获取广告标题
	 * @return 广告标题
	 */
	String getTitle();

	/**
	 * 获取广告关联Ico图标
	 * @return 广告Ico图标
	 */
	QyImage getIcon();

	/**
	 * 获取广告关联推广APP名称
	 * @return APP名称
	 */
	String getName();

	/**
	 * 获取第三方信息
	 * @return 第三方信息
	 */
	String getDspName();

	/**
	 * 获取广告封面图片
	 * @return 图片视图
	 */
	QyImage getCoverImage();

	/**
	 * 是否静音
	 * @param isMute true为静音
	 */
	void setMute(boolean isMute);

	/**
	 * 设置广告开始渲染
	 */
	void setActionStart();

	/**
	 * 设置广告停止渲染
	 */
	void setActionStop();

	/**
	 * 广告点击行为
	 * @return 点击行为类型
	 */
	int getClickThroughType();

	/**
	 * 设置下载APP所在的Activity
	 * @param activity
	 */
	void setActivityForDownloadApp(Activity activity);

	/**
	 * 获取Native广告的宽度
	 * @return
	 */
	int getWidth();

	/**
	 * 获取Native广告的高度
	 * @return
	 */
	int getHeight();

	/**
	 * 获取Video视频时长
	 * @return
	 */
	long getDuration();

	/**
	 * 释放广告资源
	 */
	void destroy();

	/**
	 * 获取广告关联的APP的合规信息
	 * @return APP合规信息
	 */
	IQyAppComplianceInfo getAppComplianceInfo();

	// 获取广告扩展信息
	Map<String, String> getAdExtra();


	/**
     * Native广告 广告行为事件监听
     */
    interface IQyNativeAdInteractionListener {

		/**
		 * 广告显示监听
		 * @param iqyNativeAd 广告ad对象
		 */
		void onAdShow(IQyNativeAd iqyNativeAd);

		/**
		 * 广告点击监听
		 * @param view 视图View
		 * @param iqyNativeAd 广告ad对象
		 */
		void onAdClicked(View view, IQyNativeAd iqyNativeAd);

		/**
		 * 广告按钮点击监听
		 * @param view 视图View
		 * @param iqyNativeAd 广告ad对象
		 */
		void onAdButtonClick(View view, IQyNativeAd iqyNativeAd);

		/**
		 * 广告关闭监听
		 * @param iqyNativeAd 广告ad对象
		 */
		void onAdClose(IQyNativeAd iqyNativeAd);



    }

	/**
	 * 提供可定制的视频广告给上层调用
	 */
	interface IQyCustomizeVideo {
		// 获取视频链接，用于自定义视频播放器
		String getVideoUrl();

		// 上报视频开始播放
		void reportVideoStart(boolean mute);

		// 上报视频暂停
		void reportVideoPause(long pos);

		// 上报视频继续播放
		void reportVideoContinue(long pos);

		// 上报视频打断
		void reportVideoBreak(long pos);

		// 上报视频播放进度更新
		void reportVideoProgressUpdate(long pos);

		// 上报视频播放完成
		void reportVideoFinish();

		// 上报视频播放错误
		void reportVideoError(long pos, int what, int extra);

		// 上报视频播放启动失败
		void reportVideoStartError(int what, int extra);
	}

	/**
     * IQyNativeAd 视频广告行为事件监听
     */
	interface IQyVideoAdListener{

		/**
		 * 视频加载回调
		 * @param iqyNativeAd 广告ad对象
		 */
		void onVideoLoad(IQyNativeAd iqyNativeAd);

		/**
		 * 视频出错回调
		 * @param iqyNativeAd 广告ad对象
		 * @param errorCode 错误码
		 * @param extraCode 扩展信息
		 */
		void onVideoError(IQyNativeAd iqyNativeAd, int errorCode, int extraCode);

		/**
		 * 视频开始播放监听
		 * @param iqyNativeAd 广告ad对象
		 */
		void onVideoAdStartPlay(IQyNativeAd iqyNativeAd);

		/**
		 * 视频暂停播放监听
		 * @param iqyNativeAd 广告ad对象
		 */
		void onVideoAdPaused(IQyNativeAd iqyNativeAd);

		/**
		 * 视频继续播放监听
		 * @param iqyNativeAd 广告ad对象
		 */
		void onVideoAdContinuePlay(IQyNativeAd iqyNativeAd);

		/**
		 * 视频播放完成监听
		 * @param iqyNativeAd 广告ad对象
		 */
		void onVideoAdComplete(IQyNativeAd iqyNativeAd);

		/**
		 * 广告播放进度监听
		 * @param iqyNativeAd 广告ad对象
		 * @param currentPosition 当前播放进度
		 * @param duration 总播放进度
		 */
		void onProgressUpdate(IQyNativeAd iqyNativeAd, long currentPosition, long duration);

	}

}
