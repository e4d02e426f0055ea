/*
 * Wraps an already loaded template ad for the mediation layer and marks itself as an express ad in
 * the constructor. The view to show arrives separately through setExpressView, and readiness needs
 * both the ad object and that view, so setExpressView must run before the ad counts as ready.
 * render reports success at once without measuring anything, onDestroy releases the ad on the UI
 * thread, and receiveBidResult forwards wins to the ad object.
 */
package com.wm.csj.nativead;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.LookupStrings;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

/**
 * Mediation 模板广告的适配器
 */
public class NativeExpressAdapter extends MediationCustomNativeAd {

    private static final String TAG = LookupStrings.lookup("XNFyqsfttBe");
    View expressView;
    WMAdNativeExpress expressAd;

    public NativeExpressAdapter(WMAdNativeExpress expressAd) {
        this.expressAd = expressAd;
        setExpressAd(true);
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    /**
     * The width and height arguments are ignored; only the view is kept.
     */
    public void setExpressView(View view, int w, int h) {
        expressView = view;
    }

    @Override
    public void render() {
        super.render();
        try {
            // Success is reported immediately with fixed size values, so a null expressView is not
            // detected here.
            callRenderSuccess(-1, -2);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, LookupStrings.lookup("fyqsftt!sfoefs!gbjm-") + e);
            // getExpressView may still return null here if setExpressView was never called.
            callRenderFail(getExpressView(), WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (expressAd == null || expressView == null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release is posted to the UI thread, so the fields stay set until that runnable runs, and
        // isReadyCondition can still report ready in the meantime.
        ThreadUtils.runOnUIThread(this::destroyAd);
    }

    private void destroyAd() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
                // Nulling the fields makes a second destroy skip the ad and makes isReadyCondition
                // report not ready afterwards.
                expressAd = null;
            }
            expressView = null;
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, LookupStrings.lookup("fyqsftt!eftuspz!gbjm-") + e);
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, winnerPrice, loseReason, extra);
        //bidding推送
        try {
            if (isWin) {
                AdapterLogUtils.release_d(TAG, LookupStrings.lookup("fyqsftt!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (expressAd != null) {
                    // A win is forwarded with a null info argument and the price is only logged; a
                    // loss is logged without notifying the ad object.
                    expressAd.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, LookupStrings.lookup("fyqsftt!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, LookupStrings.lookup("fyqsftt!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

}
