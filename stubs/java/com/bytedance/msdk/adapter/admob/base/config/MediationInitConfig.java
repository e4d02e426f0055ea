// Stand-in for the mediation adapter base's MediationInitConfig: what the host hands a network's init.
package com.bytedance.msdk.adapter.admob.base.config;

public class MediationInitConfig {
    private final String appId;
    private final String gromoreVersion;

    public MediationInitConfig(String appId, String gromoreVersion) {
        this.appId = appId;
        this.gromoreVersion = gromoreVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getGromoreVersion() {
        return gromoreVersion;
    }
}
