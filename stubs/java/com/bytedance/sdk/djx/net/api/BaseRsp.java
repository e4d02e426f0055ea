// Stand-in for the drama SDK's response base: the data it carries.
package com.bytedance.sdk.djx.net.api;

public class BaseRsp<T> {
    private T data;

    public T getData() {
        return data;
    }
}
