// Stand-in for the mediation adapter base's AdnAdapterBridgeWrapper: the host hands its bridges as functions already, so a bridge is taken as it is.
package com.bytedance.msdk.adapter.admob.base.proto;

import java.util.function.Function;

public class AdnAdapterBridgeWrapper {
    public static Function covertToFunction(Object bridge) {
        return (Function) bridge;
    }
}
