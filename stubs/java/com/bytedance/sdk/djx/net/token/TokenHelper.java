// Stand-in for the drama SDK's token helper: keeps the host's login token instead of trading it with the vendor's server.
package com.bytedance.sdk.djx.net.token;

import com.bytedance.sdk.djx.IDJXRecSwitchCallback;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

public class TokenHelper {
    private static final TokenHelper INSTANCE = new TokenHelper();
    private volatile String customToken;
    private volatile boolean recommendSwitch = true;

    public static TokenHelper getInstance() {
        return INSTANCE;
    }

    /** A null token logs out; the callback gets a user either way (the stand-in keeps no profile). */
    public void update(String customJWT, IDJXService.IDJXCallback<DJXUser> callback) {
        customToken = customJWT;
        if (callback != null) {
            callback.onSuccess(new DJXUser(), new DJXOthers());
        }
    }

    public boolean isCustomLoginSuccess() {
        return customToken != null;
    }

    public String getToken() {
        return customToken;
    }

    /** Personal recommendation on or off; the stand-in has no server to refuse it. */
    public void setRecommendSwitch(boolean on, IDJXRecSwitchCallback callback) {
        recommendSwitch = on;
        if (callback != null) {
            callback.onResult(true, 0, "");
        }
    }

    public boolean getRecommendSwitch() {
        return recommendSwitch;
    }
}
