// Stand-in for the ad SDK's MediationBaseManager of one ad: the SDK's own network (pangle) serves every placeholder under its code id.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(String codeId) {
        showEcpm = new MediationAdEcpmInfo("pangle", null, codeId, codeId);
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    // A placeholder holds nothing to release.
    public void destroy() {
    }
}
