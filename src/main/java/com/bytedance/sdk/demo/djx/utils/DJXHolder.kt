package com.bytedance.sdk.demo.djx.utils

import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IBaseStartListener
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.NovSdkConfig
import com.news.nexafeed.App
import com.news.nexafeed.util.Constant

/**
 * Starts the drama and novel SDKs from the settings asset and builds the drama widgets.
 */
object DJXHolder {

    /**
     * Starts once; later calls hear at once. The novel SDK starts after the drama SDK has, and the
     * result goes on the bus as a DJXStartEvent before the callback hears it.
     */
    fun start(callback: (Boolean) -> Unit) {
        if (DJXSdk.isStartSuccess()) {
            callback(true)
            return
        }
        val context = App.getAppContext()
        DJXSdk.init(context, Constant.SDK_SETTINGS_CONFIG)
        NovSdk.init(context, Constant.SDK_SETTINGS_CONFIG, NovSdkConfig())
        DJXSdk.start(object : IBaseStartListener {
            override fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?) {
                if (isSuccess) {
                    NovSdk.start(object : NovSdk.StartListener {
                        override fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?) {
                        }
                    })
                }
                Bus.getInstance().sendEvent(DJXStartEvent(isSuccess))
                callback(isSuccess)
            }
        })
    }

    fun loadDramaHome(listener: IDJXDramaHomeListener): IDJXWidget = DJXSdk.factory().createDramaHome(listener)

    fun loadDramaDetailDraw(id: Long, index: Int): IDJXWidget = DJXSdk.factory().createDramaDetail(id, index)
}
