// Stand-in for the common SDK's AppLog device-id watch: the AppLog stand-in registers no device, so each listener hears no id at once.
package com.bytedance.sdk.commonsdk.api.utils;

import com.bytedance.applog.IAppLogInstance;

public class AppLogDidUtils {
    public interface Callback {
        void onDidResult(boolean success);
    }

    public static AppLogDidUtils getInstance(String appId) {
        return new AppLogDidUtils();
    }

    public void setDidListener(IAppLogInstance instance, Callback callback) {
        callback.onDidResult(false);
    }
}
