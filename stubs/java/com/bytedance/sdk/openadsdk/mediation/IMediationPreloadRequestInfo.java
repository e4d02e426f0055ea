// Stand-in for the ad SDK's IMediationPreloadRequestInfo: one ad type's slots to preload.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationPreloadRequestInfo {
}
