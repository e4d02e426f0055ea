package com.bytedance.sdk.demo.base.bus;

/**
 * An event sent on the Bus; each kind of event is a subclass.
 */
public class BusEvent {
}
