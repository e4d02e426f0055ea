// Stand-in for the mediation adapter base's MediationBaseAdBridge: one loaded ad that the host drives by code; its events go to the host's bridge.
package com.bytedance.msdk.adapter.admob.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;

import java.util.function.Function;

public abstract class MediationBaseAdBridge {
    private final MediationAdSlotValueSet mAdSlotValueSet;
    protected final Function<SparseArray<Object>, Object> mGMAd;

    public MediationBaseAdBridge(MediationAdSlotValueSet adSlotValueSet, Function<SparseArray<Object>, Object> gmAdBridge) {
        this.mAdSlotValueSet = adSlotValueSet;
        this.mGMAd = gmAdBridge;
    }

    /**
     * Hands an event to a bridge as the adapters do: its name (or code) under -99999987, no answer
     * wanted (Void under -99999985), and the values under 0, 1, ...
     */
    public static void handOn(Function<SparseArray<Object>, Object> bridge, Object event, Object... values) {
        if (bridge == null) {
            return;
        }
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, event);
        args.put(-99999985, Void.class);
        for (int i = 0; i < values.length; i++) {
            args.put(i, values[i]);
        }
        bridge.apply(args);
    }

    public abstract <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type);

    public abstract <T> T call(int code, ValueSet values, Class<T> type);

    public abstract ValueSet values();

    public abstract boolean hasDestroyed();

    public abstract void onDestroy();

    // 2 ready, 4 not ready, as the adapters answer; an ad with no check of its own is ready until destroyed.
    public Integer isReadyStatus() {
        return hasDestroyed() ? 4 : 2;
    }

    // The host asks for the status as the type it names.
    public <T> T isReadyStatusForProto2(Integer status, SparseArray<Object> args, Class<T> type) {
        return type.cast(status);
    }

    public boolean isMuted() {
        return mAdSlotValueSet.isMuted();
    }

    public float getVolume() {
        return mAdSlotValueSet.getVolume();
    }
}
