package com.bytedance.sdk.djx;

import java.util.Map;

/**
 * 第三方事件透出模块
 *
 */
public interface IDJXCave {

    /**
     * 获取参数
     */
    String getExtra();

    /**
     * 埋点事件的回调
     *
     */
    void onEvent(Map<String, String> params);

}
