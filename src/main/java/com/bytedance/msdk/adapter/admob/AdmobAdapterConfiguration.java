/*
 * Performs lock-guarded initialization of the Mobile Ads SDK when the mediation layer calls
 * realInitAdn, and answers version queries through callFunction. On success the initialized flag
 * is set, so a later call on the same instance reports success without initializing again. A
 * failed start leaves the flag false, so the next call tries again.
 */
package com.bytedance.msdk.adapter.admob;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.admob.base.MediationInitBaseFunction;
import com.bytedance.msdk.adapter.admob.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.admob.base.utils.MediationValueUtil;
import com.google.android.gms.ads.MobileAds;

/**
 * Initializes the Mobile Ads SDK for the Admob adapter.
 */
public class AdmobAdapterConfiguration extends MediationInitBaseFunction {
    /**
     * An instance field, not static, so the check in realInitAdn covers only repeat calls on this
     * object; it is set once initialize succeeds and never reset.
     */
    private volatile boolean initialized = false;

    /**
     * Returns false for a null context or app id, and also when initialize throws, because the
     * catch swallows every Throwable. On success it passes the start and end timestamps to
     * notifyInitTime with code 1.
     */
    private boolean initMobileAds(Context context, String appId) {
        boolean isInitSuc = false;
        if (context == null || appId == null) {
            return false;
        }
        try {
            long startTime = System.currentTimeMillis();
            com.google.android.gms.ads.MobileAds.initialize(context, appId);
            notifyInitTime(1, startTime, System.currentTimeMillis());
            isInitSuc = true;
        } catch (Throwable t) {
        }
        return isInitSuc;
    }

    @Override
    public <T> T callFunction(int key, SparseArray<Object> arrays, Class<T> type) {
        // 8101: adapter version, 8104: Admob SDK version, 8105: GroMore version
        if (key == 8101) {
            return (T) "17.2.0.71";
        } else if (key == 8104) {
            return (T) "17.2.0";
        } else if (key == 8105) {
            return (T) mInitConfig.getGromoreVersion();
        }
        // Any other key falls through to checkClassType, which gives a value for the requested
        // type.
        return MediationValueUtil.checkClassType(type);
    }

    @Override
    public void realInitAdn(Context context, MediationInitConfig mInitConfig) {
        // Locking on the class object means no two threads, even on different instances, run
        // MobileAds.initialize at the same time.
        synchronized (AdmobAdapterConfiguration.class) {
            if (initialized) {
                notifySuccess();
                return;
            }
            boolean isInitSuc = initMobileAds(context, mInitConfig.getAppId());
            if (!isInitSuc) {
                notifyFail("admob init fail");
                return;
            }
            initialized = true;
            notifySuccess();
        }
    }

}
