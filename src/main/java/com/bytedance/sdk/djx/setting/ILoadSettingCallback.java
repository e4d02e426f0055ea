/*
 * Starts the settings request for SettingsManager.loadSettings once its throttle allows it.
 */
package com.bytedance.sdk.djx.setting;

/**
 * 设置接口请求回调
 *
 */
public interface ILoadSettingCallback {
    void loadSettingCfg();
}
