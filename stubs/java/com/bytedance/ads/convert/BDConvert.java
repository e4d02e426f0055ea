// Stand-in for Bytedance's ad-conversion SDK BDConvert: the launch event goes to no ad platform.
package com.bytedance.ads.convert;

import android.content.Context;

public class BDConvert {
    public static void sendLaunchEvent(Context context) {
    }
}
