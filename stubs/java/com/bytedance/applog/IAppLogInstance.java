// Stand-in for Bytedance AppLog's instance interface.
package com.bytedance.applog;

import android.content.Context;

public interface IAppLogInstance {
    void init(Context context, InitConfig config);

    /** "" until init. */
    String getAppId();

    void setOaidObserver(IOaidObserver observer);
}
