// Stand-in for the ad SDK's IMediationPrivacyConfig: the app's privacy answers to the mediation.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
