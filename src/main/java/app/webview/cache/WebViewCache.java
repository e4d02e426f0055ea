/*
 * Keeps one prepared WebView for the authorisation page together with a key built from the request
 * it was prepared for. takeWebView hands that WebView out only when the new request yields the
 * same key, and a successful take clears both fields, so the same cached view is never returned
 * twice.
 */
package app.webview.cache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.sdk.platform.client.base.util.Logger;
import app.sdk.platform.client.base.util.SdkInitializer;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/**
 * 缓存授权页使用的webview，request与缓存时一致时复用。
 */
public final class WebViewCache {

    public static volatile WebViewCache instance;

    public WebView webView = null;
    public String cacheKey = null;

    /**
     * SDK initialisation runs once, when the singleton is first created.
     */
    public WebViewCache() {
        SdkInitializer.initialize();
    }

    public static WebViewCache getInstance() {
        if (instance == null) {
            synchronized (WebViewCache.class) {
                if (instance == null) {
                    instance = new WebViewCache();
                }
            }
        }
        return instance;
    }

    /**
     * Serialises the request into a Bundle and concatenates each key with its value. For example,
     * keys "a" with "1" and "b" with "2" give "a1b2".
     */
    public final String buildCacheKey(Authorization.Request request) {
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        StringBuilder builder = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Keys containing "time" are skipped, so two requests that differ only in such fields
            // produce the same key.
            if (!key.contains("time")) { // 含time的字段不参与对比
                builder.append(key).append(bundle.get(key));
            }
        }
        return builder.toString();
    }

    public WebView takeWebView(Context context, Authorization.Request request) {
        String cacheKey1 = buildCacheKey(request);
        // 判定做cache时的request和当前的request是否一致。
        if (!TextUtils.equals(cacheKey1, cacheKey)) {
            Logger.info("WebViewCacheHolder","cache escaped:\n" + cacheKey1 + "\n" + cacheKey);
            return null;
        }
        Logger.info("WebViewCacheHolder","cache webview:" + (webView != null));
        // Clearing the key and the view on a match makes the cache single-use until it is filled
        // again.
        cacheKey = null;
        WebView temp = webView;
        webView = null;
        return temp;
    }

}
