/*
 * Returns the ad SDK's TTAdManager from a static SDK call on each use.
 */
package com.news.nexafeed.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

// 获取 TTAdManager 对象
public class TTAdManagerHolder {


    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
