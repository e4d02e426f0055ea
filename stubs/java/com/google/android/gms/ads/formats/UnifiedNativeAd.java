// Stand-in for the old (pre-20) Google Mobile Ads UnifiedNativeAd: the placeholder native ad, a headline, a button text and one blank image; its view reports its show and clicks to the load's AdListener.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    final AdListener adListener;
    private final NativeAd.Image image = new NativeAd.Image(Uri.EMPTY, 0, 0);
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "";
    }

    public String getStore() {
        return "";
    }

    public NativeAd.Image getIcon() {
        return image;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image);
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
    }

    // The placeholder ad can't be muted and has no unconfirmed clicks, so these listeners are never called.
    public void setMuteThisAdListener(Object listener) {
    }

    public void setUnconfirmedClickListener(Object listener) {
    }
}
