/*
 * Checks at runtime whether the Alipay and WeChat payment SDK classes can be loaded and returns
 * the ones found as a list. When the event code shows a detection, it also passes that list to the
 * registered observers. detectSdks runs both checks, which share isClassPresent, and it notifies
 * observers in the same call before it returns the list.
 */
package com.bytedance.sdk.djx.proguard3.iap

import android.text.TextUtils
import com.bytedance.sdk.commonsdk.api.detector_api.IAPSdkEvent
import com.bytedance.sdk.commonsdk.api.detector_api.IIAPObserver

/**
 * 检测支付的 sdk，当前检测微信，支付宝 sdk
 */
internal class IapSdkDetector {
    companion object {
        // 支付宝事件：已检测
        const val EVENT_IAP_SDK_DETECT_ALIPAY = 2001

        // 支付宝事件：未检测
        const val EVENT_IAP_SDK_NOT_DETECT_ALIPAY = 2002

        // WX事件：已检测
        const val EVENT_IAP_SDK_DETECT_WX = 2001
    }

    private val observers = mutableListOf<IIAPObserver>()
    fun detectSdks(): List<IAPSdkEvent.IAPSdk> {
        val list = mutableListOf<IAPSdkEvent.IAPSdk>()
        // Starts as the not-detected code, and each SDK that is found overwrites it. With neither
        // SDK present it stays 2002 and no observer is called.
        var eventCode = EVENT_IAP_SDK_NOT_DETECT_ALIPAY
        // 检测支付宝 sdk
        if (isAlipaySdkPresent()) {
            list.add(IAPSdkEvent.IAPSdk.IAP_SDK_ALIPAY)
            eventCode = EVENT_IAP_SDK_DETECT_ALIPAY
        }
        // 检测微信 sdk
        if (isWxSdkPresent()) {
            list.add(IAPSdkEvent.IAPSdk.IAP_SDK_WX)
            eventCode = EVENT_IAP_SDK_DETECT_WX
        }
        // 通知算法sdk 检测的支付类 sdk
        val map = mapOf<String, Any>(Pair("sdk_list", list))
        // Example: with only WeChat present, the list is [IAP_SDK_WX] and the code is 2001, so
        // each observer gets an event whose map holds that list under sdk_list.
        if (eventCode == EVENT_IAP_SDK_DETECT_ALIPAY) {
            observers.forEach {
                it.onIAPSdkDetectedEvent(IAPSdkEvent(eventCode, map))
            }
        }
        return list
    }

    /**
     * 检测微信 sdk
     */
    private fun isWxSdkPresent(): Boolean {
        return try {
            isClassPresent("com.tencent.mm.opensdk.openapi.WXAPIFactory")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检测支付宝 sdk
     */
    private fun isAlipaySdkPresent(): Boolean {
        return try {
            isClassPresent("com.alipay.sdk.app.OpenAuthTask")
        } catch (e: Exception) {
            false
        }
    }

    private fun isClassPresent(className: String): Boolean {
        if (TextUtils.isEmpty(className)) {
            return false
        }
        try {
            Class.forName(className)
            return true
        } catch (e: ClassNotFoundException) {
            return false
        }
    }
}
