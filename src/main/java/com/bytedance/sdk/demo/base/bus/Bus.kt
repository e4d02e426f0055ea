package com.bytedance.sdk.demo.base.bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The demo's event bus: each listener hears every event sent, on the sender's thread.
 */
class Bus private constructor() {
    private val listeners = CopyOnWriteArrayList<(BusEvent) -> Unit>()

    fun addListener(listener: (BusEvent) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: (BusEvent) -> Unit) {
        listeners.remove(listener)
    }

    fun addListener(listener: IBusListener) = addListener(listener::onBusEvent)

    /** A bound reference equals the one addListener made, so the same listener goes. */
    fun removeListener(listener: IBusListener) = removeListener(listener::onBusEvent)

    fun sendEvent(event: BusEvent) {
        listeners.forEach { it(event) }
    }

    companion object {
        private val instance = Bus()

        @JvmStatic
        fun getInstance() = instance
    }
}
