/*
 * Static helpers shared by the loaders. One turns a mediation binder function into a
 * MediationViewBinder, one runs an ad-readiness check on the main thread, and two set the SDK-wide
 * mute state and volume.
 */
package com.bytedance.msdk.adapter.admob;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.adapter.admob.base.config.MApiIMediationViewBinderReversal;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.admob.base.config.MediationViewBinder;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class AdmobAdapterUtils {
    public static MediationViewBinder buildViewBinder(Function function) {
        // The reversal object reads each view id and the extras out of the supplied function, and
        // the builder copies them across one by one.
        MApiIMediationViewBinderReversal reversal = new MApiIMediationViewBinderReversal(function);
        return new MediationViewBinder.Builder(reversal.getLayoutId())
                .callToActionId(reversal.getCallToActionId())
                .addExtras(reversal.getExtras())
                .descriptionTextId(reversal.getDecriptionTextId())
                .groupImage1Id(reversal.getGroupImage1Id()).groupImage2Id(reversal.getGroupImage2Id()).groupImage3Id(reversal.getGroupImage3Id())
                .iconImageId(reversal.getIconImageId()).mainImageId(reversal.getMainImageId())
                .mediaViewIdId(reversal.getMediaViewId()).logoLayoutId(reversal.getLogoLayoutId())
                .shakeViewContainerId(reversal.getShakeViewContainerId())
                .titleId(reversal.getTitleId()).sourceId(reversal.getSourceId()).build();
    }

    /**
     * 判断广告是否准备好展示
     */
    public static boolean isReadyInUIThread(Callable<Boolean> busyness1) {
        // If the caller is already on the main thread the check runs inline, because posting to
        // the main looper and then blocking on it from there would wait until the timeout.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                return busyness1.call().booleanValue();
            } catch (Throwable throwable) {
                return false;
            }
        } else {
            FutureTask<Boolean> ft = new FutureTask<Boolean>(busyness1);
            // Run the check on the main thread and wait at most 500 ms for the result
            new Handler(Looper.getMainLooper()).post(ft);

            try {
                // A timeout, an interrupt or an exception thrown by the callable all end here and
                // yield false.
                return (boolean) ft.get(500, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * A null value set leaves the global audio settings untouched. Otherwise muted forces volume
     * 0, and an unmuted non-positive volume becomes 1; for example 0.4 stays 0.4, but 0 or -2
     * becomes 1.
     */
    public static void setAdmobVideoOption(MediationAdSlotValueSet mediationAdSlotValueSet) {
        if (mediationAdSlotValueSet != null) {
            MobileAds.setAppMuted(mediationAdSlotValueSet.isMuted());
            if (mediationAdSlotValueSet.isMuted()) {
                MobileAds.setAppVolume(0);
            } else {
                MobileAds.setAppVolume(mediationAdSlotValueSet.getVolume() > 0 ? mediationAdSlotValueSet.getVolume() : 1);
            }
        }

    }

    /**
     * Same rule as the value-set overload, but the mute flag and volume are passed in directly and
     * there is no null guard.
     */
    public static void setAdmobVideoOption(boolean isMuted, float volume) {
        MobileAds.setAppMuted(isMuted);
        if (isMuted) {
            MobileAds.setAppVolume(0);
        } else {
            MobileAds.setAppVolume(volume > 0 ? volume : 1);
        }
    }
}
