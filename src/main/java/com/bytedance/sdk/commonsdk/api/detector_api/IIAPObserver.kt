/*
 * Single-method listener that receives IAPSdkEvent values from the SDK.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

/**
 * 注册该观察者监听SDK事件
 */
interface IIAPObserver {
    fun onIAPSdkDetectedEvent(event: IAPSdkEvent)
}
