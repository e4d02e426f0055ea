// Stand-in for the Douyin open SDK's response headers: the empty set.
package com.bytedance.sdk.open.aweme.core.net;

public class OpenNetHeaders {
    public static final OpenNetHeaders empty = new OpenNetHeaders();
}
