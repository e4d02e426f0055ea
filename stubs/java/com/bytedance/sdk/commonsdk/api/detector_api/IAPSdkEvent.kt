// Stand-in for the common SDK's payment-SDK event: an event code and its data.
package com.bytedance.sdk.commonsdk.api.detector_api

class IAPSdkEvent(val eventCode: Int, val data: Map<String, Any>) {
    enum class IAPSdk {
        IAP_SDK_ALIPAY,
        IAP_SDK_WX
    }
}
