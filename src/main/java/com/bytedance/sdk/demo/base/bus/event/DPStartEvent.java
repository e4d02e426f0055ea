/*
 * A bus event with the same shape as the other start event: one success flag, set at construction.
 */
package com.bytedance.sdk.demo.base.bus.event;

import com.bytedance.sdk.demo.base.bus.BusEvent;

public class DPStartEvent extends BusEvent{

    public boolean isSuccess;

    // 1 短剧初始化成功
    // 0 短剧初始化失败
    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
