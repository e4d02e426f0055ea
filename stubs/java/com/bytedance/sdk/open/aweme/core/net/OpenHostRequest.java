// Stand-in for the Douyin open SDK's network request: its URL.
package com.bytedance.sdk.open.aweme.core.net;

public class OpenHostRequest {
    private final String url;

    public OpenHostRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
