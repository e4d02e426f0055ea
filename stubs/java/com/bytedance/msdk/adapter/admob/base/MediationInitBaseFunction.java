// Stand-in for the mediation adapter base's MediationInitBaseFunction: the host's init of one network; each result goes by name to the host's bridge.
package com.bytedance.msdk.adapter.admob.base;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.admob.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.admob.base.proto.MediationBaseAdBridge;

import java.util.function.Function;

public abstract class MediationInitBaseFunction {
    protected MediationInitConfig mInitConfig;
    private Function<SparseArray<Object>, Object> bridge;

    // The host's call: the network's config and the bridge that gets the result.
    public void init(Context context, MediationInitConfig initConfig, Function<SparseArray<Object>, Object> bridge) {
        this.mInitConfig = initConfig;
        this.bridge = bridge;
        realInitAdn(context, initConfig);
    }

    public abstract void realInitAdn(Context context, MediationInitConfig initConfig);

    // The host's questions to the network (versions), by key.
    public abstract <T> T callFunction(int key, SparseArray<Object> args, Class<T> type);

    public void notifySuccess() {
        MediationBaseAdBridge.handOn(bridge, "notifySuccess");
    }

    public void notifyFail(String message) {
        MediationBaseAdBridge.handOn(bridge, "notifyFail", message);
    }

    public void notifyInitTime(int type, long start, long end) {
        MediationBaseAdBridge.handOn(bridge, "notifyInitTime", type, end - start);
    }
}
