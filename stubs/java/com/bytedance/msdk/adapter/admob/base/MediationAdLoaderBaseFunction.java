// Stand-in for the mediation adapter base's MediationAdLoaderBaseFunction: the host's load of one slot; each result goes by name to the host's bridge.
package com.bytedance.msdk.adapter.admob.base;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.admob.base.proto.MediationBaseAdBridge;

import java.util.List;
import java.util.function.Function;

public abstract class MediationAdLoaderBaseFunction {
    private MediationAdSlotValueSet adSlotValueSet;
    private Function<SparseArray<Object>, Object> gmBridge;

    // The host's call: the slot and the bridge that gets the results and the ads' events.
    public void load(Context context, MediationAdSlotValueSet adSlotValueSet, Function<SparseArray<Object>, Object> gmBridge) {
        this.adSlotValueSet = adSlotValueSet;
        this.gmBridge = gmBridge;
        realLoader(context, adSlotValueSet);
    }

    public abstract void realLoader(Context context, MediationAdSlotValueSet adSlotValueSet);

    public String getAdnId() {
        return adSlotValueSet.getADNId();
    }

    public Function<SparseArray<Object>, Object> getGMBridge() {
        return gmBridge;
    }

    public void notifyAdSuccess(MediationBaseAdBridge ad, Function<SparseArray<Object>, Object> bridge) {
        MediationBaseAdBridge.handOn(bridge, "notifyAdSuccess", ad);
    }

    public void notifyAdSuccess(List<Object> ads) {
        MediationBaseAdBridge.handOn(gmBridge, "notifyAdSuccess", ads);
    }

    public void notifyAdCache(Function<SparseArray<Object>, Object> bridge, int code, String message) {
        MediationBaseAdBridge.handOn(bridge, "notifyAdCache", code, message);
    }

    public void notifyAdFailed(int code, String message) {
        MediationBaseAdBridge.handOn(gmBridge, "notifyAdFailed", code, message);
    }
}
