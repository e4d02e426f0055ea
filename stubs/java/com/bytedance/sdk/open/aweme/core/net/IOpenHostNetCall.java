// Stand-in for the Douyin open SDK's network call.
package com.bytedance.sdk.open.aweme.core.net;

public interface IOpenHostNetCall {
    OpenHostResponse execute();

    void cancel();

    OpenHostRequest getRequest();
}
