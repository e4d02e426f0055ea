// Stand-in for the China Mobile quick-login SDK's GenAuthnHelper: answers loginAuth with a token, showing no auth page.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GenAuthnHelper {

    public interface PageInListener {
        void onLoginPageInComplete(String resultCode);
    }

    private static GenAuthnHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GenAuthThemeConfig themeConfig;
    private PageInListener pageInListener;

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    public void deleteAuthThemeConfig() {
        themeConfig = null;
    }

    public void setPageInListener(PageInListener listener) {
        pageInListener = listener;
    }

    public void quitAuthActivity() {
    }

    /** The operator would confirm this device's number; here every request is granted a fresh token. */
    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        handler.post(() -> {
            if (pageInListener != null) {
                pageInListener.onLoginPageInComplete("200087");
            }
            JSONObject result = new JSONObject();
            try {
                result.put("resultCode", "103000");
                result.put("token", UUID.randomUUID().toString());
            } catch (JSONException ignored) {
            }
            listener.onGetTokenComplete(requestCode, result);
        });
    }
}
