/*
 * Single-method listener through which AdEvent values reach the implementer.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

/**
 * 注册该观察者监听SDK事件
 */
interface IAdObserver {
    fun onAdEvent(event: AdEvent)
}
