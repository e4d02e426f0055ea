// Stand-in for the China Mobile quick-login SDK's GenAuthnHelper (sign-in): loginAuth opens the auth page, whose login hands back a token ending in this device's number.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GenAuthnHelper {

    public interface PageInListener {
        void onLoginPageInComplete(String resultCode);
    }

    private static GenAuthnHelper instance;

    private Context context;
    private GenAuthThemeConfig themeConfig;
    private PageInListener pageInListener;
    private GenTokenListener tokenListener;
    private int requestCode;
    private GenLoginAuthActivity page;

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    public GenAuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    public void deleteAuthThemeConfig() {
        themeConfig = null;
    }

    public void setPageInListener(PageInListener listener) {
        pageInListener = listener;
    }

    public void quitAuthActivity() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }

    /** Opens the auth page for this device's number (the SIM's line 1); without one it answers 200010 at once. */
    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        tokenListener = listener;
        this.requestCode = requestCode;
        if (TextUtils.isEmpty(number())) {
            answer("200010", null);
            return;
        }
        context.startActivity(new Intent(context, GenLoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Called by the auth page when it shows. */
    public void pageShown(GenLoginAuthActivity page) {
        this.page = page;
        if (pageInListener != null) {
            pageInListener.onLoginPageInComplete("200087");
        }
    }

    /** Called by the auth page: a login grants a fresh token for the number, a back press cancels (200020). */
    public void pageDone(boolean login) {
        answer(login ? "103000" : "200020", login ? UUID.randomUUID().toString().replace("-", "") + number() : null);
    }

    private String number() {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }

    private void answer(String resultCode, String token) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            if (token != null) {
                result.put("token", token);
            }
        } catch (JSONException ignored) {
        }
        if (tokenListener != null) {
            tokenListener.onGetTokenComplete(requestCode, result);
        }
    }
}
