/*
 * Acts as a factory keyed by integer code. 10000 returns a new AdmobAdapterConfiguration. 20001,
 * 20003, 20004, 20005 and 20006 return a new AdmobBannerLoader, AdmobFullVideoLoader,
 * AdmobInterstitialLoader, AdmobNativeLoader and AdmobRewardLoader. Every call creates a fresh
 * object, and unknown codes return null.
 */
package com.bytedance.msdk.adapter.admob;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterBaseFunction;

public class AdmobManager extends AdnAdapterBaseFunction {

    @Override public <T> T applyFunction(int code, SparseArray<Object> keys, Class<T> valueType) {
        switch (code) {
            case 10000:
                return (T) new AdmobAdapterConfiguration();
            case 20001:
                return (T) new AdmobBannerLoader();
            case 20003:
                return (T) new AdmobFullVideoLoader();
            case 20004:
                return (T) new AdmobInterstitialLoader();
            case 20005:
                return (T) new AdmobNativeLoader();
            case 20006:
                return (T) new AdmobRewardLoader();
        }
        return null;
    }

    @Override public SparseArray<Object> get() {
        return null;
    }
}
