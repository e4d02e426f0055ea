/*
 * Holds one settings payload: the server's "data" object and its update_time, which is compared
 * with the cached time to decide whether to apply it.
 */
package com.bytedance.sdk.djx.setting;

import org.json.JSONObject;

public class SettingCfg {
    // 服务端配置的更新时间, 用于判断是否要更新
    private long mUpdateTime;
    private JSONObject data;

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    public void setData(JSONObject json) {
        this.data = json;
    }

    public JSONObject getData() {
        return data;
    }
}
