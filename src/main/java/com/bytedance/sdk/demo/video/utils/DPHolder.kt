package com.bytedance.sdk.demo.video.utils

import android.content.Context
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.event.DPStartEvent
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import com.news.nexafeed.util.Constant

/**
 * Starts the DP SDK from the settings asset and builds its draw widget.
 */
object DPHolder {

    /**
     * The result goes on the bus as a DPStartEvent.
     */
    fun start(context: Context) {
        DPSdk.init(context, Constant.SDK_SETTINGS_CONFIG)
        DPSdk.start { isSuccess, _ -> Bus.getInstance().sendEvent(DPStartEvent(isSuccess)) }
    }

    fun isDPStarted() = DPSdk.isStartSuccess()

    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget = DPSdk.factory().createDraw(params)
}
