/*
 * Checks NativeFeedAdapter, which wraps a WMAdNativePot and its loaded NativeWMResponse as an ad
 * the host lays out itself. Setting the listener replays the ad's fields to it as calls, starting
 * with a not-express flag. registerView puts the host's layout inside a wrapper, and the test runs
 * the main looper before it checks the result.
 */
package com.wm.csj.nativead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.news.nexafeed.AppTest;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.nativepot.NativeWMResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeFeedAdapterTest extends AppTest {
    private NativeFeedAdapter adapter;

    @Test
    public void aLoadedFeedAdBindsIntoTheHostsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host's native loader: it loads the ad and wraps it in the adapter.
        WMAdNativePot[] pot = new WMAdNativePot[1];
        pot[0] = new WMAdNativePot(activity, new WMAdSlot.Builder().setSlotId("slot").builder(), new WMAdNativePot.Listener() {
            @Override
            public void onAdLoaded(NativeWMResponse response) {
                adapter = new NativeFeedAdapter(pot[0], response);
            }

            @Override
            public void onNoAd(String message) {
            }
        });
        pot[0].load();
        waitUntil(() -> adapter != null);
        List<String> calls = new ArrayList<>();
        adapter.setListener((method, args) -> calls.add(method + Arrays.toString(args)));
        // The first four calls are express false, title "Ad", an empty description and an empty
        // icon URL. The call at index 4 is not checked.
        assertEquals(Arrays.asList("setExpressAd[false]", "setTitle[Ad]", "setDescription[]", "setIconUrl[]"), calls.subList(0, 4));
        // The sixth call sets interaction type 3.
        assertEquals("setInteractionType[3]", calls.get(5));

        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        // Empty lists of clickable, creative and image views, with a default view binder.
        adapter.registerView(activity, container, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new MediationViewBinder());
        // Registration finishes on the main looper, so it is run until idle first.
        shadowOf(getMainLooper()).idle();
        // The container's first child is now a view group that holds the original title view: the
        // host's view is wrapped, not replaced.
        assertSame(title, ((ViewGroup) container.getChildAt(0)).getChildAt(0));
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition());
    }
}
