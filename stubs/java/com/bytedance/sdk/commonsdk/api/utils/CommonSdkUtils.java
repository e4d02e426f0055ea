// Stand-in for the common SDK's utilities: the host's context, handed to the content SDK at init.
package com.bytedance.sdk.commonsdk.api.utils;

import android.content.Context;

import com.bytedance.sdk.djx.EMBaseSdk;

public class CommonSdkUtils {
    public static Context getContext() {
        return EMBaseSdk.getContext();
    }
}
