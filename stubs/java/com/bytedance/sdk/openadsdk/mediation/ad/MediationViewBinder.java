// Stand-in for the ad SDK's MediationViewBinder: the view ids a custom native ad binds to; the media view is the one read.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationViewBinder {
    public int mediaViewId;
}
