package com.news.nexafeed.utils;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The in-activity card that can follow a splash ad. The ad SDK offers no such card here, so the
 * card is never shown and closing the splash ad always leads on to the next screen.
 */
public class SplashCardManager {

    public interface Callback {
        void onStart();

        void onClose();
    }

    private static final SplashCardManager INSTANCE = new SplashCardManager();

    private SplashCardManager() {
    }

    public static SplashCardManager getInstance() {
        return INSTANCE;
    }

    /**
     * Without a card there is nothing to prepare, and the callback is never called.
     */
    public void init(Activity activity, CSJSplashAd splashAd, View splashView, Callback callback) {
    }

    public boolean canShowInnerActivityCard() {
        return false;
    }
}
