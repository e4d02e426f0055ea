/*
 * Bus event holding one public boolean, isSuccess, which its constructor copies from the caller.
 */
package com.bytedance.sdk.demo.base.bus.event;

import com.bytedance.sdk.demo.base.bus.BusEvent;

public class DJXStartEvent extends BusEvent{
    public boolean isSuccess;

    // 1 短剧初始化成功
    // 0 短剧初始化失败
    public DJXStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
