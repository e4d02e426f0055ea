// Stand-in for the drama SDK's AppLog access: the shared AppLog instance.
package com.bytedance.sdk.djx.utils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;

public class AppLogManager {
    public static IAppLogInstance getAppLogInstance() {
        return AppLog.getInstance();
    }
}
