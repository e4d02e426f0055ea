// Stand-in for the mediation adapter base's MediationNativeAd: one loaded native ad; its material and events go by name to the host's bridge.
package com.bytedance.msdk.adapter.admob.base.ad;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.admob.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.admob.base.proto.MediationBaseAdBridge;

import java.util.function.Function;

public abstract class MediationNativeAd {
    private final Function<SparseArray<Object>, Object> gmAdBridge;
    private int imageMode;

    public MediationNativeAd(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> gmAdBridge) {
        this.gmAdBridge = gmAdBridge;
    }

    public abstract <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type);

    public abstract <T> T call(int code, ValueSet values, Class<T> type);

    // The image mode the material gave under 8060 (3 one image, 4 several, 5 video), 0 before any.
    public int getImageMode() {
        return imageMode;
    }

    public void notifyNativeValue(SparseArray<Object> values) {
        imageMode = (Integer) values.get(8060, 0);
        MediationBaseAdBridge.handOn(gmAdBridge, "notifyNativeValue", values);
    }

    public void notifyOnShowAd() {
        MediationBaseAdBridge.handOn(gmAdBridge, "notifyOnShowAd");
    }

    public void notifyOnClickAd() {
        MediationBaseAdBridge.handOn(gmAdBridge, "notifyOnClickAd");
    }

    public void notifyOnVideoStart() {
        MediationBaseAdBridge.handOn(gmAdBridge, "notifyOnVideoStart");
    }

    public void notifyOnVideoPause() {
        MediationBaseAdBridge.handOn(gmAdBridge, "notifyOnVideoPause");
    }

    public void notifyOnVideoComplete() {
        MediationBaseAdBridge.handOn(gmAdBridge, "notifyOnVideoComplete");
    }
}
