// Stand-in for the drama SDK's own responses.
package com.bytedance.sdk.djx.net.api;

public class BaseDjxRsp<T> extends BaseRsp<T> {
}
