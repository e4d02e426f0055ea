package com.bytedance.sdk.demo.video.model

/**
 * EventBus message: [typeId] says what happened, [intValue1] carries an optional value.
 */
class BaseEvenBusBean @JvmOverloads constructor(type: Int, val intValue1: Int = 0) {
    val typeId: Int = type
}
