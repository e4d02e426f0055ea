// Stand-in for the Xiaomi push SDK's MiPushClient: registering yields an id made from the app id and the device.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    /** The result reaches the app's PushMessageReceiver as a broadcast, as the push service would send it. */
    public static void registerPush(Context context, String appId, String appKey) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String regId = UUID.nameUUIDFromBytes((appId + ":" + androidId).getBytes()).toString();
        MiPushCommandMessage message = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId));
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, message));
    }
}
