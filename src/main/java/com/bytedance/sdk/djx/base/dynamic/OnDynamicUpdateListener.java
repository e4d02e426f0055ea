/*
 * Single-method callback that receives a DynamicRsp when a dynamic update is delivered.
 */
package com.bytedance.sdk.djx.base.dynamic;

import com.bytedance.sdk.djx.base.dynamic.api.DynamicRsp;

public interface OnDynamicUpdateListener {
    void onDynamicUpdate(DynamicRsp dynamicRsp);
}
