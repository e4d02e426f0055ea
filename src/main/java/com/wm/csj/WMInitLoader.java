/*
 * Bridges the mediation SDK's custom-network init hook to this ad SDK's initializer. initializeADN
 * logs and returns at once if the base class reports init already done. Otherwise it moves the
 * work off the UI thread, and doInitializeADN sets up logging and hands the config's app id, key
 * and extras to SdkInitializer. Success reaches mediation through callInitSuccess. A failure
 * callback or a thrown error is only logged, so no init-failed signal is sent from here.
 */
package com.wm.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

public class WMInitLoader extends MediationCustomInitLoader {

    public static final String TAG = "WMInitLoader";

    @Override
    public String getNetworkSdkVersion() {
        // The reported version is a fixed constant, not read from the network SDK at run time.
        return WMGMAdapterConstant.NETWORK_SDK_VERSION;
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("jojujbmj{fBEO-") + Thread.currentThread().getName());

        // A repeat call after init is done stops here without touching the SDK again.
        if (isInit()) {
            AdapterLogUtils.d(TAG, StringDecoder.decode("xn!tel!jt!joju"));
            return;
        }

        // 如果当前在主线程，就开启子线程初始化
        if (ThreadUtils.isUIThread(StringDecoder.decode("jojujbmj{fBEO"))) {
            // A UI-thread caller hands init to the shared thread pool and returns before init
            // finishes, so the main thread is never blocked by SDK setup.
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    doInitializeADN(context, config, localExtra);
                }
            });
        } else {
            doInitializeADN(context, config, localExtra);
        }
    }

    /**
     * 初始化
     */
    void doInitializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra) {
        // Catching Throwable means errors as well as exceptions end in a log line instead of
        // reaching the mediation caller.
        try {
            AdapterLogUtils.initLog(context);
            // 初始化sdk
            initWMSDK(context, config.getAppId(), config.getAppKey(), localExtra);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("xn!beo!ep!joju!gbjm-") + e);
        }
    }

    void initWMSDK(Context context, String appId, String appKey, Map<String, Object> localExtra) {
        try {
            SdkInitializer.getInstance().init(
                    StringDecoder.decode("XNJojuMpbefs"),
                    context, appId, appKey, localExtra, new WMAdSdk.IInitCallback() {
                @Override
                public void onFail(String msg) {
                    AdapterLogUtils.e(TAG, msg);
                }

                @Override
                public void onSuccess() {
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("xn!beo!joju!gbjm-") + e);
        }
    }
}
