// Stand-in for the ad SDK's MediationConfigUserInfoForSegment: the user's segment data (the channel).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
