// Stand-in for the ad SDK's MediationAdEcpmInfo: which network and slot served the shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * All four values are fixed at construction and are only read back.
 */
public class MediationAdEcpmInfo {
    private final String sdkName;
    private final String customSdkName;
    private final String slotId;
    private final String ritType;

    public MediationAdEcpmInfo(String sdkName, String customSdkName, String slotId, String ritType) {
        this.sdkName = sdkName;
        this.customSdkName = customSdkName;
        this.slotId = slotId;
        this.ritType = ritType;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return customSdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRitType() {
        return ritType;
    }
}
