/*
 * Checks the WM network's interstitial adapter as the mediation drives it. Each load first
 * initialises the network through WMInitLoader and waits until it is ready. It then creates
 * WMInterstitialLoader from its class name, sets the bidding type and a recording listener, and
 * loads a slot. Each listener call is kept as its method name plus its arguments. Results arrive
 * asynchronously, so the tests wait on the number of calls recorded. WMAdSdk.failLoads is a static
 * switch that makes loads find no ad, and it is cleared after each test.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.news.nexafeed.AppTest;
import com.talnobex.appsdkdex.WMAdSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WMInterstitialLoaderTest extends AppTest {
    /**
     * Written by the listener off the test thread, which is why the list is a thread-safe one.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @After
    public void fillLoads() {
        WMAdSdk.failLoads = false;
    }

    // As the mediation does: the network is initialised first, then its loader, found by class name, loads the slot.
    private MediationCustomInterstitialLoader load(String slotId, int biddingType) throws Exception {
        MediationCustomInitLoader init = (MediationCustomInitLoader) Class.forName("com.wm.csj.WMInitLoader").getDeclaredConstructor().newInstance();
        init.initializeADN(RuntimeEnvironment.getApplication(), new MediationCustomInitConfig("token", "key"), new HashMap<>());
        waitUntil(init::isInit);
        MediationCustomInterstitialLoader loader = (MediationCustomInterstitialLoader) Class.forName("com.wm.csj.WMInterstitialLoader").getDeclaredConstructor().newInstance();
        // A bidding type of 1 makes the load success carry a price, which type 0 does not.
        loader.setBiddingType(biddingType);
        loader.setListener((method, args) -> calls.add(method + Arrays.toString(args)));
        loader.load(RuntimeEnvironment.getApplication(), new AdSlot.Builder().build(), new MediationCustomServiceConfig(slotId));
        return loader;
    }

    @Test
    public void theMediationLoadsAndShowsAnInterstitial() throws Exception {
        MediationCustomInterstitialLoader loader = load("slot", 0);
        waitUntil(() -> calls.size() == 1);
        // A successful load leaves the ad ready.
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());

        loader.showAd(Robolectric.buildActivity(Activity.class).setup().get());
        // Showing produces a show call and then a closed call, which brings the total to three.
        waitUntil(() -> calls.size() == 3);
        assertEquals(Arrays.asList("callLoadSuccess[]", "callInterstitialShow[]", "callInterstitialClosed[]"), calls);
        // Once shown and closed, the ad is no longer ready.
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());
    }

    @Test
    public void aClientBiddingLoadReportsThePrice() throws Exception {
        load("slot", 1);
        waitUntil(() -> calls.size() == 1);
        // The price reported with client bidding is 0.0.
        assertEquals("callLoadSuccess[0.0]", calls.get(0));
    }

    @Test
    public void aLoadWithoutSlotIdOrAdFails() throws Exception {
        // An empty slot id fails with code 40000 and the message from StringDecoder.
        load("", 0);
        waitUntil(() -> calls.size() == 1);
        // Setting failLoads makes a load with a valid slot fail too, with the same code and
        // WMAdSdk.NO_AD_MESSAGE.
        WMAdSdk.failLoads = true;
        load("slot", 0);
        waitUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("callLoadFail[40000, " + StringDecoder.decode("tmpuJe!jt!ovmm") + "]",
                "callLoadFail[40000, " + WMAdSdk.NO_AD_MESSAGE + "]"), calls);
    }
}
