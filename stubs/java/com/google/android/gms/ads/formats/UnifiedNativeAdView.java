// Stand-in for the old (pre-20) Google Mobile Ads UnifiedNativeAdView: the frame of a native ad; setting the ad shows it and makes its asset views clickable.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View imageView;
    private View advertiserView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        for (View view : Arrays.asList(headlineView, bodyView, callToActionView, iconView, imageView, advertiserView)) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    ad.adListener.onAdClicked();
                    ad.adListener.onAdOpened();
                });
            }
        }
        // Reports the impression as soon as the ad is set, while the SDK records it only once the
        // ad view is shown on screen.
        ad.adListener.onAdImpression();
    }
}
