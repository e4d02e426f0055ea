package com.news.nexafeed;

import static com.news.nexafeed.AppTest.waitUntil;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.adapter.admob.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.admob.base.MediationInitBaseFunction;
import com.bytedance.msdk.adapter.admob.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.admob.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.admob.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.admob.base.proto.MediationBaseAdBridge;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * The adapter example (README): plays the part that the mediation SDK plays on a device for the
 * custom adapters of com.wm.csj and com.bytedance.msdk.adapter.admob, which the ad SDK's stand-in
 * doesn't load. It loads each adapter class by name, inits it, loads an ad through it, shows it and
 * prints each callback that comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterHost {
    private final List<String> callbacks = new CopyOnWriteArrayList<>();
    private Activity activity;
    private Object loaded;

    @Test
    public void host() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // com.wm.csj: the init and the interstitial loader, by the class names a custom network is set up with.
        MediationCustomInitLoader init = (MediationCustomInitLoader) create("com.wm.csj.WMInitLoader");
        callAndWait(() -> init.initializeADN(activity.getApplication(), new MediationCustomInitConfig("appId", "appKey"), new HashMap<>()));
        MediationCustomInterstitialLoader interstitial = (MediationCustomInterstitialLoader) create("com.wm.csj.WMInterstitialLoader");
        callAndWait(() -> interstitial.load(activity, new AdSlot.Builder().build(), new MediationCustomServiceConfig("slot")));
        callAndWait(() -> interstitial.showAd(activity));

        // com.bytedance.msdk.adapter.admob: one class by name, which hands the init (10000) and each
        // kind's loader (banner, full-screen video, interstitial, native, rewarded video) by code.
        AdnAdapterBaseFunction admob = (AdnAdapterBaseFunction) create("com.bytedance.msdk.adapter.admob.AdmobManager");
        MediationInitBaseFunction admobInit = admob.applyFunction(10000, null, MediationInitBaseFunction.class);
        callAndWait(() -> admobInit.init(activity, new MediationInitConfig("appId", "5.0"), bridge(admobInit)));
        for (int code : new int[]{20001, 20003, 20004, 20005, 20006}) {
            MediationAdLoaderBaseFunction loader = admob.applyFunction(code, null, MediationAdLoaderBaseFunction.class);
            System.out.println("=== " + loader.getClass().getName());
            MediationAdSlotValueSet slot = new MediationAdSlotValueSet();
            slot.adnId = "unit";
            callAndWait(() -> loader.load(activity, slot, bridge(loader)));
            SparseArray<Object> args = new SparseArray<>();
            args.put(20033, activity);
            if (code == 20001) {
                activity.addContentView(((MediationBaseAdBridge) loaded).applyFunction(6081, null, View.class), new ViewGroup.LayoutParams(-2, -2));
            } else if (code == 20005) {
                // The host's layout: a title view, which its view binder names.
                FrameLayout container = new FrameLayout(activity);
                TextView title = new TextView(activity);
                title.setId(1);
                container.addView(title);
                activity.addContentView(container, new ViewGroup.LayoutParams(-1, -2));
                args.put(8067, container);
                args.put(8071, (Function<String, Object>) name -> name.equals("titleId") ? 1 : null);
                callAndWait(() -> ((MediationNativeAd) ((List<?>) loaded).get(0)).applyFunction(8159, args, Void.class));
            } else {
                callAndWait(() -> ((MediationBaseAdBridge) loaded).applyFunction(8113, args, Void.class));
            }
        }
    }

    private Object create(String name) throws Exception {
        System.out.println("=== " + name);
        Object adapter = Class.forName(name).getDeclaredConstructor().newInstance();
        if (adapter instanceof MediationCustomBridge) {
            String simpleName = name.substring(name.lastIndexOf('.') + 1);
            ((MediationCustomBridge) adapter).setListener((method, args) -> print(simpleName + ": " + method + Arrays.toString(args)));
        }
        return adapter;
    }

    // The host's bridge of the AdMob adapter: each event by its name or code, with its values.
    private Function<SparseArray<Object>, Object> bridge(Object adapter) {
        return args -> {
            if ("notifyAdSuccess".equals(args.get(-99999987))) {
                loaded = args.get(0);
            }
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < args.size(); i++) {
                if (args.keyAt(i) >= 0) {
                    values.append(values.length() == 0 ? "" : ", ").append(args.keyAt(i)).append('=').append(args.valueAt(i));
                }
            }
            print(adapter.getClass().getSimpleName() + ": " + args.get(-99999987) + " {" + values + "}");
            return null;
        };
    }

    private void print(String callback) {
        System.out.println(callback);
        callbacks.add(callback);
    }

    /** Makes the host's call, then runs the main looper until a callback has come back. */
    private void callAndWait(Runnable call) {
        int before = callbacks.size();
        call.run();
        waitUntil(() -> callbacks.size() > before);
    }
}
