/*
 * Rewrites each request before passing it on. In BOE mode it swaps the production open and
 * open-client hosts for their BOE hosts over http. It then appends an sdk_version query parameter
 * and adds BOE or PPE environment headers, and it logs the response log id.
 */
package net.belrerel.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import sdk.open.util.Logger;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

public class EnvInterceptor implements Interceptor {

    @Override
    public OpenHostResponse intercept(Chain chain) {
        OpenHostRequest request = chain.request();
        OpenHostRequest.Builder requestBuilder = new OpenHostRequest.Builder(request);
        String requestHead = "https://open.douyin.com";
        String url = request.getUrl();
        // The host swap is done only in BOE mode and for a non-empty URL.
        if (DouYinSdkContext.inst().isBoe() && !TextUtils.isEmpty(url) && url != null) {
            if (request.getUrl().startsWith(requestHead)) {
                url = url.replaceFirst("https://open.douyin.com"
                        , "http://open-boe.douyin.com");
            } else if (request.getUrl().startsWith("https://open-client.douyin.com")) {
                url = url.replaceFirst("https://open-client.douyin.com"
                        , "http://open-client-boe.douyin.com");
            }

        }
        // 1. 添加sdk version
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("sdk_version", "0.2.0.9");
                url = builder.build().toString();
            } catch (Exception ignore) {
            }
        }

        // 2. 添加boe，ppe头
        if (DouYinSdkContext.inst().isBoe() && DouYinSdkContext.inst().getBoeProd() != null) {
            requestBuilder.addHeader("x-use-boe", "1");
            requestBuilder.addHeader("x-tt-env", DouYinSdkContext.inst().getBoeProd());
        } else if (DouYinSdkContext.inst().isPpe() && DouYinSdkContext.inst().getPpeProd() != null) {
            requestBuilder.addHeader("x-use-ppe", "1");
            requestBuilder.addHeader("x-tt-env", DouYinSdkContext.inst().getPpeProd());
        }
        // The URL is set even when it was not changed, so the built request always carries the
        // value worked out above.
        requestBuilder.url(url);

        OpenHostResponse response = chain.proceed(requestBuilder.build());
        if (response != null) {
            try {
                if (response.headers != null) {
                    String logId = response.headers.getLogId();
                    // This logs the URL from before the rewrite, not the one that was sent.
                    Logger.info("EnvOpenInterceptor", "url=", request.getUrl(), "\nlogId=", logId);
                }
            } catch (Exception e) {
            }
        }
        return response;
    }
}
