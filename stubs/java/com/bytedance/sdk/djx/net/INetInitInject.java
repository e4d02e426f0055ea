// Stand-in for the drama SDK's network set-up hooks that its core hands in.
package com.bytedance.sdk.djx.net;

public interface INetInitInject {
    String getPlayerVersion();

    boolean isDidDegrade();

    void setErrCode11();
}
