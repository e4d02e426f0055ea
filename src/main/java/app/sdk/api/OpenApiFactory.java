/*
 * Static entry point: init stores the configuration and passes the client key to the shared SDK
 * context, and createAuthApi later builds a handler from it. init must succeed first, or
 * createAuthApi returns null.
 */
package app.sdk.api;

import android.app.Activity;
import android.text.TextUtils;

import app.sdk.api.handler.OpenApiHandler;
import app.sdk.api.impl.DefaultOpenApiHandler;

import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

public abstract class OpenApiFactory {

    public static ClientConfig config;

    public static OpenApiHandler createAuthApi(Activity activity) {
        // With no prior successful init, or with no activity, no handler is built.
        if (config == null || activity == null) {
            return null;
        }
        // The shared SDK context is pointed at the calling activity before the handler is made.
        DouYinSdkContext.inst().setContext(activity);
        return new DefaultOpenApiHandler(activity, config.clientKey);
    }

    public static boolean isBoe2() {
        return DouYinSdkContext.inst().isBoe();
    }

    @Deprecated
    public static boolean init(ClientConfig clientConfig) {
        // A null config or an empty key is rejected and leaves any earlier config in place.
        if (clientConfig == null || TextUtils.isEmpty(clientConfig.clientKey)) {
            return false;
        }
        OpenApiFactory.config = clientConfig;
        DouYinSdkContext.inst().setClientKey(OpenApiFactory.config.clientKey);
        return true;
    }
}
