// Stand-in for the WM ad SDK's entry WMAdSdk: init answers at once; while a test sets failLoads, every ad load answers no ad.
package com.talnobex.appsdkdex;

import android.content.Context;

public class WMAdSdk {
    public interface IInitCallback {
        void onSuccess();

        void onFail(String msg);
    }

    // Set only by tests: while true, every load answers onNoAd instead of an ad.
    public static boolean failLoads;
    public static final String NO_AD_MESSAGE = "no ad";

    public void init(IInitCallback callback) {
        callback.onSuccess();
    }

    // The SDK's options (credentials, privacy controller, switches) are read by no stand-in, so the setters only chain.
    public static class Builder {
        public Builder setToken(String token) {
            return this;
        }

        public Builder setkey(String key) {
            return this;
        }

        public Builder setWXAppId(String wxAppId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder enableSensor(boolean enable) {
            return this;
        }

        public Builder enableCrashHandle(boolean enable) {
            return this;
        }

        public Builder enableHiddenApiExemptions(boolean enable) {
            return this;
        }

        public Builder enablePersonalized(boolean enable) {
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            return this;
        }

        public WMAdSdk build(Context context) {
            return new WMAdSdk();
        }
    }
}
