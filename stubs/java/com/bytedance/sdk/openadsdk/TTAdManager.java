// Stand-in for the ad SDK's TTAdManager: makes the loaders of placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    // The stand-in reads nothing that needs a runtime permission.
    public void requestPermissionIfNecessary(Context context) {
    }
}
