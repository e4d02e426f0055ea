// Stand-in for the Honor push SDK's HonorPushClient: the push token is made from the app and the device.
package com.hihonor.push.sdk;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            callback.onFailure(-1, "HonorPushClient is not initialized");
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A package and device always give one fixed token here; Honor's service issues real ones.
        callback.onSuccess(UUID.nameUUIDFromBytes(("honor:" + context.getPackageName() + ":" + androidId).getBytes()).toString());
    }
}
