package com.norvabex.sspsdk;

import java.util.List;
import java.util.Map;

/**
 * Compliance details for the promoted app, returned by IQyNativeAd.getAppComplianceInfo.
 */
public interface IQyAppComplianceInfo {

	/**
	 * 获取APP名称
	 * @return app名称
	 */
	String getAppName();

	/**
	 * 获取随包页面链接
	 * @return 随包页面链接地址
	 */
	Map<String, String> getLinkInfoMap();

	/**
	 * 获取内容修正信息列表
	 * @return 修正内容列表
	 */
	List<String> getFixInfoList();

}
