// Stand-in for the drama SDK's video player helper: the stand-in has no player, so no player version.
package com.bytedance.sdk.djx.core.init.helper;

public class PLTHelper {
    private static final PLTHelper INSTANCE = new PLTHelper();

    public static PLTHelper getInstance() {
        return INSTANCE;
    }

    public String getVodVersion() {
        return "";
    }
}
