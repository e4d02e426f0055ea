// Stand-in for the ad SDK's TTAdLoadType: whether a load is for showing now or for preloading.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
