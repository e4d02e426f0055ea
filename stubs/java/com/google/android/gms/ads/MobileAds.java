// Stand-in for the old (pre-20) Google Mobile Ads MobileAds: init and the app's sound, which no placeholder ad plays; while a test sets failLoads, every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    // Set only by tests: while true, every load fails with ERROR_CODE_NO_FILL instead of an ad.
    public static boolean failLoads;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void initialize(Context context, String applicationCode) {
    }

    // The placeholder ads play no sound.
    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }
}
