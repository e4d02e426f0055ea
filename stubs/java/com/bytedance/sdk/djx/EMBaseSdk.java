// Stand-in for the content SDKs' shared base: reads the settings asset on start and keeps the login.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.djx.core.impl.EMBSImpl;
import com.bytedance.sdk.djx.model.DJXError;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class EMBaseSdk {
    private static Context context;
    private static String settingsName;
    private static volatile boolean started;

    /** config: the calling SDK's own settings object; the stand-in needs none of it. Leaves the SDK unstarted. */
    public static void init(Context context, String settingsName, Object config) {
        EMBaseSdk.context = context.getApplicationContext();
        EMBaseSdk.settingsName = settingsName;
        started = false;
    }

    /** Succeeds once the settings asset names a site_id; the listener hears at once. */
    public static void start(IBaseStartListener listener) {
        String message = StartError.ERROR_OK;
        if (context == null) {
            message = StartError.ERROR_SDK_NOT_INIT;
        } else if (!started && TextUtils.isEmpty(readSettings(context, settingsName).optString("site_id"))) {
            message = StartError.ERROR_CONFIG_FILE_PARSE_ERROR;
        }
        started = StartError.ERROR_OK.equals(message);
        listener.onStartComplete(started, message, started ? null : DJXError.build(StartError.code(message), message));
    }

    /** The settings asset as JSON, empty when it is missing or unreadable. */
    public static JSONObject readSettings(Context context, String name) {
        try (InputStream in = context.getAssets().open(name); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static Context getContext() {
        return context;
    }

    public static EMBSImpl service() {
        return EMBSImpl.getInstance();
    }
}
