// Stand-in for the manager TTAdSdk.getMediationManager() gives: its placeholder ads load at once, so a preload has nothing to warm.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.List;

public class MediationManager {
    public void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelCount, int intervalSeconds) {
    }
}
