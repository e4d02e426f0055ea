/*
 * Static entry point that ties SettingsManager to DevInfo.sAppId and the fixed store name
 * "djxsdk_setting_cfg". loadSettings hands the manager a task that calls SettingApi and routes
 * success and failure back to the same manager. That manager then clears its loading state and
 * applies newer configs.
 */
package com.bytedance.sdk.djx.setting;

import com.bytedance.sdk.djx.core.DevInfo;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.net.api.BaseRsp;
import com.bytedance.sdk.djx.net.api.IApiCallback;

/**
 * SettingsManager辅助类
 *
 */
public final class SettingsHelper {
    /**
     * Extra data of the last successful response; failures leave the previous value in place.
     */
    public static BaseRsp.Extra sExtra;

    private SettingsHelper() {

    }

    /**
     * 注册setting变更回调
     *
     * @param listener
     */
    public static void registerListener(OnSettingsUpdateListener listener) {
        getSettingsManagerInstance().registerListener(listener);
    }

    /**
     * 反注册setting变更回调
     *
     * @param listener
     */
    public static void unregisterListener(OnSettingsUpdateListener listener) {
        getSettingsManagerInstance().unregisterListener(listener);
    }

    /**
     * 加载Setting配置
     */
    public static void loadSettings() {
        // Non-realtime, so the manager's in-flight and interval checks apply.
        loadSettings(false);
    }

    /**
     * 加载Setting配置
     *
     * @param realtime 是否是实时加载
     */
    public static void loadSettings(boolean realtime) {
        getSettingsManagerInstance().loadSettings(realtime, () ->
                // 接口请求
                SettingApi.loadSettingCfg(new IApiCallback<SettingRsp>() {
            @Override
            public void onApiSuccess(SettingRsp rsp) {
                if (rsp != null) {
                    sExtra = rsp.getExtra();
                }
                getSettingsManagerInstance().onApiSuccess(rsp);
            }

            @Override
            public void onApiFailure(DJXError error, SettingRsp response) {
                getSettingsManagerInstance().onApiFailure(error);
            }
        }));
    }

    /**
     * DevInfo.sAppId is read on every call, so the manager used follows its current value.
     */
    private static SettingsManager getSettingsManagerInstance() {
        return SettingsManager.getInstance(DevInfo.sAppId, "djxsdk_setting_cfg");
    }
}
