package com.norvabex.sspsdk;

/**
 * App download and install events, registered through IQyNativeAd.setDownloadListener;
 * onInstalled's url parameter is documented as the package name.
 */
public interface IQyAppDownloadListener {

	/**
	 * 下载完成
	 * @param url 下载的url
	 */
	void onDownloadFinished(String url);

	/**
	 * 下载失败
	 * @param url 下载的url
	 */
	void onDownloadFailed(String url);

	/**
	 * 安装完成
	 * @param url 安装包名称
	 */
	void onInstalled(String url);

	/**
	 * 下载中
	 * @param percent 下载进度
	 * @param url 下载的url
	 */
	void onDownloadActive(float percent, String url);

	/**
	 * 下载暂停
	 * @param percent 下载进度
	 * @param url 下载的url
	 */
	void onDownloadPaused(float percent, String url);

	/**
	 * 空闲中
	 */
	void onIdle();

}
