package com.bytedance.sdk.djx.setting;

import com.bytedance.sdk.djx.net.api.BaseDjxRsp;

/**
 * 接口响应实体类
 */
public class SettingRsp extends BaseDjxRsp<SettingCfg> {

}
