package com.bytedance.sdk.demo.base.bus

/**
 * Hears each event sent on the Bus.
 */
fun interface IBusListener {
    fun onBusEvent(event: BusEvent)
}
