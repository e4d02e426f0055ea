// Stand-in for the old (pre-20) Google Mobile Ads AdLoader: a load answers on the main looper with one placeholder unified native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private AdListener adListener;

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) {
                adListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
                return;
            }
            nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adListener));
        });
    }

    public static class Builder {
        private final AdLoader adLoader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adLoader.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adLoader.adListener = listener;
            return this;
        }

        /**
         * The options are dropped in this stub; in the SDK they control things such as how native
         * video starts.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }
}
