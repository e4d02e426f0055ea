// Stand-in for the drama SDK's token config store: keeps the latest config per app id in memory.
package com.bytedance.sdk.djx.proguard3.token;

import com.bytedance.sdk.djx.net.api.TokenApiConfig;

import java.util.HashMap;
import java.util.Map;

public class TokenConfigStore {
    private static final Map<String, TokenConfigStore> STORES = new HashMap<>();
    private TokenApiConfig config;

    public static synchronized TokenConfigStore get(String appId, String spName) {
        TokenConfigStore store = STORES.get(appId);
        if (store == null) {
            store = new TokenConfigStore();
            STORES.put(appId, store);
        }
        return store;
    }

    public void save(TokenApiConfig config) {
        this.config = config;
    }
}
