// Stand-in for the OPPO (HeyTap) push SDK's HeytapPushManager: registering yields an id made from the app key and the device.
package com.heytap.msp.push;

import android.content.Context;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static boolean initialized;

    public static void init(Context context, boolean needLog) {
        initialized = true;
    }

    /** Answers code 0 with the registration id, or code -1 before init. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            callback.onRegister(-1, null);
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onRegister(0, UUID.nameUUIDFromBytes((appKey + ":" + androidId).getBytes()).toString());
    }
}
