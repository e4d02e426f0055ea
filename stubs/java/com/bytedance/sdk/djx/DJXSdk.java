// Stand-in for the drama SDK's entry: init and start on the shared base, then its service and widgets.
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.core.DramaService;

public class DJXSdk {
    public static void init(Context context, String settingsName) {
        EMBaseSdk.init(context, settingsName, null);
    }

    public static void start(IBaseStartListener listener) {
        EMBaseSdk.start(listener);
    }

    public static boolean isStartSuccess() {
        return EMBaseSdk.isStartSuccess();
    }

    /** Null until the SDK has started. */
    public static IDJXService service() {
        return isStartSuccess() ? DramaService.INSTANCE : null;
    }

    public static IDJXWidgetFactory factory() {
        return DramaService.INSTANCE;
    }
}
