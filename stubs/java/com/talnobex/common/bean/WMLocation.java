// Stand-in for the WM ad SDK's WMLocation: the device location the app declares to the WM adapter.
package com.talnobex.common.bean;

public class WMLocation {
    public float accuracy;
    public double longitude;
}
