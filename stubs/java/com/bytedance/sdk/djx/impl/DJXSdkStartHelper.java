// Stand-in for the drama SDK's plugin loader: the engine ships in the app, so once the SDK has started its loader is the app's own.
package com.bytedance.sdk.djx.impl;

import com.bytedance.sdk.djx.EMBaseSdk;

public class DJXSdkStartHelper {
    private static final DJXSdkStartHelper INSTANCE = new DJXSdkStartHelper();

    public static DJXSdkStartHelper getInstance() {
        return INSTANCE;
    }

    public ClassLoader getDjxSdkClassLoader() {
        return EMBaseSdk.isStartSuccess() ? DJXSdkStartHelper.class.getClassLoader() : null;
    }
}
