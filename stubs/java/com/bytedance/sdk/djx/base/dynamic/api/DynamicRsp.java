// Stand-in for the drama SDK's dynamic config response; the stand-in receives none.
package com.bytedance.sdk.djx.base.dynamic.api;

public class DynamicRsp {
}
