// Stand-in for Bytedance AppLog: instances remember the app id they were started with and send no events.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static final IAppLogInstance GLOBAL = newInstance();

    public static IAppLogInstance getInstance() {
        return GLOBAL;
    }

    public static IAppLogInstance newInstance() {
        return new Instance();
    }

    public static String getAppId() {
        return GLOBAL.getAppId();
    }

    private static class Instance implements IAppLogInstance {
        private String appId = "";

        @Override
        public void init(Context context, InitConfig config) {
            appId = config.appId;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        /** No OAID provider exists here, so the observer is never called. */
        @Override
        public void setOaidObserver(IOaidObserver observer) {
        }
    }
}
