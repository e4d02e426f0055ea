package com.bytedance.sdk.djx.setting;

import org.json.JSONObject;

/**
 * 设置接口请求统一回调
 *
 */
public interface OnSettingsUpdateListener {

    /**
     * @param isHttp 是否是网络接口请求回调
     * @param data 配置
     */
    void onSettingsUpdate(boolean isHttp, JSONObject data);
}
