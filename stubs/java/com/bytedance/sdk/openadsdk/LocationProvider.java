// Stand-in for the ad SDK's LocationProvider: the location a TTCustomController may hand to the SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
