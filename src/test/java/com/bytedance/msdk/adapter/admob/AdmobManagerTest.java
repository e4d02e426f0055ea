/*
 * Drives each AdMob adapter as the mediation host would, asking AdmobManager for it by code and
 * then calling it only through its numeric function codes. Every host-facing callback goes to one
 * bridge function, which appends its argument array to events. The helpers then read that log:
 * load scans it for the success payload, and names lists the event names in order. Each test
 * checks the order of those names and a few of the values they carry.
 */
package com.bytedance.msdk.adapter.admob;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.adapter.admob.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.admob.base.MediationInitBaseFunction;
import com.bytedance.msdk.adapter.admob.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.admob.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.admob.base.proto.MediationBaseAdBridge;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.news.nexafeed.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** Runs each AdMob adapter as the mediation host does: by code from AdmobManager, with the host's bridge getting the results and events. */
public class AdmobManagerTest extends AppTest {
    private final List<SparseArray<Object>> events = new ArrayList<>();
    /**
     * Returns the result of List.add, so each call leaves one entry in events, in the order the
     * adapter reports. JUnit builds a fresh test instance for each test, so every test starts with
     * an empty log.
     */
    private final Function<SparseArray<Object>, Object> bridge = args -> events.add(args);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * MobileAds.failLoads is static, so a test that turns it on would make every later test's
     * loads fail unless it is reset here.
     */
    @After
    public void fillLoads() {
        MobileAds.failLoads = false;
    }

    @SuppressWarnings("unchecked")
    private static <T> T adapter(int code) throws Exception {
        // Reflection with the no-argument constructor gives a fresh manager for each call.
        // applyFunction with a null argument array returns the adapter for that code, and the
        // unchecked cast hands it back as whatever type the caller assigns it to.
        AdnAdapterBaseFunction manager = (AdnAdapterBaseFunction) Class.forName("com.bytedance.msdk.adapter.admob.AdmobManager").getDeclaredConstructor().newInstance();
        return (T) manager.applyFunction(code, null, Object.class);
    }

    private static MediationAdSlotValueSet slot() {
        MediationAdSlotValueSet slot = new MediationAdSlotValueSet();
        // Only the unit id is set. Every other slot field keeps its default unless a test changes
        // it.
        slot.adnId = "unit";
        return slot;
    }

    // Loads the slot and gives what the load's success hands the host: the ad, or the native ads.
    private Object load(int code, MediationAdSlotValueSet slot) throws Exception {
        MediationAdLoaderBaseFunction loader = adapter(code);
        loader.load(activity, slot, bridge);
        // The ad loads finish on posted main-looper tasks, so the queue must be drained before the
        // log holds any result.
        shadowOf(getMainLooper()).idle();
        // Returns the value under key 0 of the first notifyAdSuccess event. A failed load logs no
        // such event, so the result is null.
        for (SparseArray<Object> event : events) {
            if ("notifyAdSuccess".equals(event.get(-99999987))) {
                return event.get(0);
            }
        }
        return null;
    }

    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        for (SparseArray<Object> event : events) {
            names.add(event.get(-99999987));
        }
        return names;
    }

    private static SparseArray<Object> args(int key, Object value) {
        SparseArray<Object> args = new SparseArray<>();
        args.put(key, value);
        return args;
    }

    // The host's layout: a title view, which its view binder names.
    private SparseArray<Object> layout(TextView title) {
        FrameLayout container = new FrameLayout(activity);
        // Id 1 is what the binder below answers for "titleId", which lets the adapter find this
        // view inside the container.
        title.setId(1);
        container.addView(title);
        SparseArray<Object> args = args(20033, activity);
        args.put(8067, container);
        // The binder answers 1 only for "titleId" and null for every other name.
        args.put(8071, (Function<String, Object>) name -> name.equals("titleId") ? 1 : null);
        return args;
    }

    @Test
    public void theHostInitsAdmob() throws Exception {
        MediationInitBaseFunction init = adapter(10000);
        init.init(activity, new MediationInitConfig("app", "5.0"), bridge);
        assertEquals(Arrays.asList("notifyInitTime", "notifySuccess"), names());
        // Gives back the version string the config was built with, "5.0".
        assertEquals("5.0", init.callFunction(8105, null, String.class));
    }

    @Test
    public void anInitWithoutAppIdFails() throws Exception {
        MediationInitBaseFunction init = adapter(10000);
        init.init(activity, new MediationInitConfig(null, "5.0"), bridge);
        // With a null app id, the first event is notifyFail, and its message sits under key 0.
        assertEquals(Arrays.asList("notifyFail", "admob init fail"), Arrays.asList(events.get(0).get(-99999987), events.get(0).get(0)));
    }

    @Test
    public void theHostLoadsAndShowsAnInterstitial() throws Exception {
        MediationBaseAdBridge ad = (MediationBaseAdBridge) load(20004, slot());
        // Reads the same code before and after showing, and expects 2 and then 4.
        assertEquals(2, (int) ad.applyFunction(8121, null, Integer.class));
        ad.applyFunction(8113, args(20033, activity), Void.class);
        assertEquals(Arrays.asList("notifyAdSuccess", 1008, 1014), names());
        assertEquals(4, (int) ad.applyFunction(8121, null, Integer.class));
    }

    @Test
    public void theHostLoadsAndShowsAFullScreenVideo() throws Exception {
        MediationBaseAdBridge ad = (MediationBaseAdBridge) load(20003, slot());
        ad.applyFunction(8113, args(20033, activity), Void.class);
        // Unlike the interstitial, this ad also logs notifyAdCache right after notifyAdSuccess.
        assertEquals(Arrays.asList("notifyAdSuccess", "notifyAdCache", 1008, 1014), names());
    }

    @Test
    public void theHostLoadsAndShowsARewardedVideo() throws Exception {
        MediationBaseAdBridge ad = (MediationBaseAdBridge) load(20006, slot());
        ad.applyFunction(8113, args(20033, activity), Void.class);
        assertEquals(Arrays.asList("notifyAdSuccess", "notifyAdCache", 8230, 8231, 8116), names());
        // Index 3 is the event logged under 8231, the fourth in the list above.
        assertEquals(1, events.get(3).get(8018));
    }

    @Test
    public void theHostLoadsAndShowsABanner() throws Exception {
        MediationBaseAdBridge ad = (MediationBaseAdBridge) load(20001, slot());
        AdView view = ad.applyFunction(6081, null, AdView.class);
        assertEquals(1, view.getChildCount());
        ad.applyFunction(8109, null, Void.class);
        assertTrue(ad.applyFunction(8120, null, Boolean.class));
    }

    @Test
    public void theHostLoadsAndShowsANativeAdInTheBannersPlace() throws Exception {
        MediationAdSlotValueSet slot = slot();
        // With adSubType 4 and originType 2, the banner code loads a native ad. Its first event,
        // 8140, comes before notifyAdSuccess.
        slot.adSubType = 4;
        slot.originType = 2;
        MediationBaseAdBridge ad = (MediationBaseAdBridge) load(20001, slot);
        TextView title = new TextView(activity);
        ad.applyFunction(8159, layout(title), Void.class);
        title.performClick();
        assertEquals(Arrays.asList(8140, "notifyAdSuccess", 1008, 1009), names());
        assertEquals("Ad", events.get(0).get(8045));
    }

    @Test
    public void aNativeAdInTheBannersPlaceMustBeSelfRender() throws Exception {
        MediationAdSlotValueSet slot = slot();
        slot.adSubType = 4;
        slot.originType = 1;
        load(20001, slot);
        // The same slot is loaded twice, with originType 1 and then 3. Each load is refused with
        // its own message under key 1.
        slot.originType = 3;
        load(20001, slot);
        assertEquals(Arrays.asList("admob不支持信息流模版", "渲染类型错误"), Arrays.asList(events.get(0).get(1), events.get(1).get(1)));
    }

    @Test
    public void theHostLoadsAndShowsNativeAds() throws Exception {
        MediationAdSlotValueSet slot = slot();
        // Two ads give one notifyNativeValue each, then a single notifyAdSuccess whose payload is
        // a list of both.
        slot.adCount = 2;
        List<?> ads = (List<?>) load(20005, slot);
        assertEquals(Arrays.asList("notifyNativeValue", "notifyNativeValue", "notifyAdSuccess"), names());
        assertEquals(2, ads.size());
        MediationNativeAd ad = (MediationNativeAd) ads.get(0);
        TextView title = new TextView(activity);
        ad.applyFunction(8159, layout(title), Void.class);
        title.performClick();
        // Entries 3 and 4 are what binding the layout and clicking its title add after the three
        // load events.
        assertEquals(Arrays.asList("notifyOnShowAd", "notifyOnClickAd"), names().subList(3, 5));
    }

    @Test
    public void nativeAdsThatLoadedReachTheHostWhenTheLastLoadFails() throws Exception {
        MediationAdSlotValueSet slot = slot();
        slot.adCount = 2;
        MediationAdLoaderBaseFunction loader = adapter(20005);
        loader.load(activity, slot, bridge);
        // Running one task lets only the first of the two loads complete. Loads are then set to
        // fail, so the second one reports notifyAdFailed. The success event still follows,
        // carrying a list with the one ad that loaded.
        shadowOf(getMainLooper()).runOneTask();
        MobileAds.failLoads = true;
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("notifyNativeValue", "notifyAdFailed", "notifyAdSuccess"), names());
        assertEquals(1, ((List<?>) events.get(2).get(0)).size());
    }

    @Test
    public void loadFailuresReachTheHost() throws Exception {
        MobileAds.failLoads = true;
        load(20004, slot());
        // A null slot is passed here, and its failure is logged under key 0 as 80001. The earlier
        // load failed with AdMob's no-fill code.
        load(20006, null);
        assertEquals(Arrays.asList(MobileAds.ERROR_CODE_NO_FILL, 80001), Arrays.asList(events.get(0).get(0), events.get(1).get(0)));
    }
}
