// Stand-in for the mediation adapter base's AdnAdapterBaseFunction: the network's entry, which the host loads by class name and asks for its loaders by code.
package com.bytedance.msdk.adapter.admob.base.proto;

import android.util.SparseArray;

public abstract class AdnAdapterBaseFunction {
    public abstract <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type);

    public abstract SparseArray<Object> get();
}
