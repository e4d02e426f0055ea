// Stand-in for the ad SDK's MediationCustomNativeAd: the base of a custom network's native ad; its material and events go on to the host's listener.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;

import java.util.List;
import java.util.Map;

/**
 * Every set* and call* only passes its name and values to handOn, so the host gets the material as
 * named calls; render, receiveBidResult and onDestroy do nothing, getExpressView gives null, and
 * registerView only records the binder's media view id.
 */
public abstract class MediationCustomNativeAd extends MediationCustomBridge {
    // The media view id of the binder last handed to registerView.
    protected int mediaViewId;

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void render() {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> nonClickViews, MediationViewBinder viewBinder) {
        mediaViewId = viewBinder.mediaViewId;
    }

    public View getExpressView() {
        return null;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onDestroy() {
    }

    public void setTitle(String title) {
        handOn("setTitle", title);
    }

    public void setDescription(String description) {
        handOn("setDescription", description);
    }

    public void setIconUrl(String iconUrl) {
        handOn("setIconUrl", iconUrl);
    }

    public void setImageUrl(String imageUrl) {
        handOn("setImageUrl", imageUrl);
    }

    public void setImageWidth(int width) {
        handOn("setImageWidth", width);
    }

    public void setImageHeight(int height) {
        handOn("setImageHeight", height);
    }

    public void setVideoWidth(int width) {
        handOn("setVideoWidth", width);
    }

    public void setVideoHeight(int height) {
        handOn("setVideoHeight", height);
    }

    public void setActionText(String actionText) {
        handOn("setActionText", actionText);
    }

    public void setSource(String source) {
        handOn("setSource", source);
    }

    public void setInteractionType(int interactionType) {
        handOn("setInteractionType", interactionType);
    }

    public void setAdImageMode(int adImageMode) {
        handOn("setAdImageMode", adImageMode);
    }

    public void setExpressAd(boolean expressAd) {
        handOn("setExpressAd", expressAd);
    }

    public void setNativeAdAppInfo(MediationNativeAdAppInfo appInfo) {
        handOn("setNativeAdAppInfo", appInfo);
    }

    public void callRenderSuccess(float width, float height) {
        handOn("callRenderSuccess", width, height);
    }

    public void callRenderFail(View view, int code, String message) {
        handOn("callRenderFail", view, code, message);
    }

    public void callVideoStart() {
        handOn("callVideoStart");
    }

    public void callVideoCompleted() {
        handOn("callVideoCompleted");
    }

    public void callVideoError(int code, String message) {
        handOn("callVideoError", code, message);
    }

    public void callVideoProgressUpdate(long current, long duration) {
        handOn("callVideoProgressUpdate", current, duration);
    }

    /**
     * Unlike the paused and failed reports, this one carries no file or app name.
     */
    public void callOnDownloadActive(long totalBytes, long currentBytes) {
        handOn("callOnDownloadActive", totalBytes, currentBytes);
    }

    public void callOnDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        handOn("callOnDownloadPaused", totalBytes, currentBytes, fileName, appName);
    }

    public void callOnDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        handOn("callOnDownloadFailed", totalBytes, currentBytes, fileName, appName);
    }

    public void callOnDownloadFinished(long totalBytes, String fileName, String appName) {
        handOn("callOnDownloadFinished", totalBytes, fileName, appName);
    }
}
