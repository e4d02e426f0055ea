// Stand-in for the drama SDK's dynamic config, which its server sends: the stand-in has no server, so no config.
package com.bytedance.sdk.djx.base.dynamic;

public class DynamicManager {
    private static final DynamicManager INSTANCE = new DynamicManager();

    public static DynamicManager getInstance() {
        return INSTANCE;
    }

    public DynamicModel getDynamicModel() {
        return null;
    }
}
