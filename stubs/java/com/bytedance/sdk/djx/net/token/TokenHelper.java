// Stand-in for the drama SDK's token helper: keeps the host's login token instead of trading it with the vendor's server.
package com.bytedance.sdk.djx.net.token;

import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

public class TokenHelper {
    private static final TokenHelper INSTANCE = new TokenHelper();
    private volatile String customToken;

    public static TokenHelper getInstance() {
        return INSTANCE;
    }

    /** A null token logs out; the callback gets the user, or null after logout. */
    public void update(String customJWT, IDJXService.IDJXCallback<DJXUser> callback) {
        customToken = customJWT;
        if (callback != null) {
            callback.onSuccess(customJWT == null ? null : new DJXUser(), new DJXOthers());
        }
    }

    public boolean isCustomLoginSuccess() {
        return customToken != null;
    }
}
