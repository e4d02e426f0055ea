/*
 * Checks NativeExpressAdapter, which wraps a loaded WMAdNativeExpress and its view for the
 * mediation. The test plays the host's native loader. It loads an ad, and wraps it when onAdLoaded
 * hands over the view. It then renders and destroys the adapter, checking the calls sent to the
 * mediation's listener and the ready state at each step.
 */
package com.wm.csj.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.news.nexafeed.AppTest;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.common.bean.WMAdSlot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdapterTest extends AppTest {
    /**
     * Set inside the load callback and read only after waitUntil sees it.
     */
    private NativeExpressAdapter adapter;
    private View expressView;

    @Test
    public void aLoadedExpressAdRendersForTheMediation() {
        // The host's native loader: it loads the ad and wraps it, with its view, in the adapter.
        WMAdNativeExpress[] ad = new WMAdNativeExpress[1];
        ad[0] = new WMAdNativeExpress(RuntimeEnvironment.getApplication(), new WMAdSlot.Builder().setSlotId("slot").builder(), new WMAdNativeExpress.Listener() {
            @Override
            public void onAdLoaded(View view) {
                expressView = view;
                adapter = new NativeExpressAdapter(ad[0]);
                adapter.setExpressView(view, 0, 0);
            }

            @Override
            public void onNoAd(String message) {
            }
        });
        ad[0].load();
        waitUntil(() -> adapter != null);
        List<String> calls = new ArrayList<>();
        adapter.setListener((method, args) -> calls.add(method + Arrays.toString(args)));

        adapter.render();
        // Rendering marks the ad as express and reports success with -1.0 and -2.0, not the 0, 0
        // given to setExpressView.
        assertEquals(Arrays.asList("setExpressAd[true]", "callRenderSuccess[-1.0, -2.0]"), calls);
        assertSame(expressView, adapter.getExpressView());
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition());
        // After onDestroy the adapter is no longer ready.
        adapter.onDestroy();
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, adapter.isReadyCondition());
    }
}
