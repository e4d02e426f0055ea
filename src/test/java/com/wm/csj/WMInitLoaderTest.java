/*
 * Checks the WM network's init adapter as the mediation calls it. The loader is created from its
 * class name and given a listener that records callback method names. It is then initialised with
 * a token, a key and a local extra map. Results land in static fields of WMGMAdapterConstant and
 * in the SdkInitializer singleton, so state carries from one init to the next. An init that lacks
 * a token or a key reports a failure through its callback and never success.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.news.nexafeed.AppTest;
import com.talnobex.appsdkdex.WMAdSdk;
import com.wm.csj.constants.WMGMAdapterConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WMInitLoaderTest extends AppTest {
    /**
     * Init completes asynchronously (the test waits on isInit), so the list that the listener
     * writes is a thread-safe one.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    // The mediation loads the adapter by its class name and hands it the network's credentials and the app's local extra.
    private MediationCustomInitLoader init(String appId, Map<String, Object> localExtra) throws Exception {
        MediationCustomInitLoader loader = (MediationCustomInitLoader) Class.forName("com.wm.csj.WMInitLoader").getDeclaredConstructor().newInstance();
        loader.setListener((method, args) -> calls.add(method));
        loader.initializeADN(RuntimeEnvironment.getApplication(), new MediationCustomInitConfig(appId, "key"), localExtra);
        return loader;
    }

    @Test
    public void theMediationStartsTheSdkOnceWithTheAppsOptions() throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put(WMGMAdapterConstant.IS_CAN_USE_LOCATION, false);
        extra.put(WMGMAdapterConstant.DEV_OAID, "oaid-1");
        MediationCustomInitLoader loader = init("token", extra);
        // isInit turns true only once the SDK has started.
        waitUntil(loader::isInit);
        assertEquals("token", WMGMAdapterConstant.appToken);
        assertFalse(WMGMAdapterConstant.isCanUseLocation);
        assertEquals("oaid-1", WMGMAdapterConstant.devOaid);

        // A second init with another app id leaves the first token in place and adds no second
        // callInitSuccess, so the SDK is started once.
        loader.initializeADN(RuntimeEnvironment.getApplication(), new MediationCustomInitConfig("other", "key"), extra);
        assertEquals("token", WMGMAdapterConstant.appToken);
        assertEquals(Collections.singletonList("callInitSuccess"), calls);
    }

    @Test
    public void anOptionSetToNullKeepsTheEarlierValue() {
        Map<String, Object> extra = new HashMap<>();
        extra.put(WMGMAdapterConstant.DEV_OAID, "oaid-2");
        // The callback is null here.
        SdkInitializer.getInstance().init("adn", RuntimeEnvironment.getApplication(), "token", "key", extra, null);
        // A null entry under DEV_OAID does not overwrite the earlier "oaid-2".
        extra.put(WMGMAdapterConstant.DEV_OAID, null);
        SdkInitializer.getInstance().init("adn", RuntimeEnvironment.getApplication(), "token", "key", extra, null);
        assertEquals("oaid-2", WMGMAdapterConstant.devOaid);
    }

    @Test
    public void anInitWithoutTokenOrKeyFailsBeforeTheSdkStarts() {
        List<String> failures = new ArrayList<>();
        WMAdSdk.IInitCallback callback = new WMAdSdk.IInitCallback() {
            @Override
            public void onSuccess() {
                failures.add("success");
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        };
        // The first call has an empty token and key, the second a token but a null key; each
        // reports through onFail.
        SdkInitializer.getInstance().init("adn", RuntimeEnvironment.getApplication(), "", "", null, callback);
        SdkInitializer.getInstance().init("adn", RuntimeEnvironment.getApplication(), "token", null, null, callback);
        assertEquals(2, failures.size());
        // Each failure message ends with the text that LookupStrings.lookup returns for its own
        // encoded key.
        assertTrue(failures.get(0).endsWith(LookupStrings.lookup("^!xn!beo!joju!gbjm-uplfo!jt!ovmm")));
        assertTrue(failures.get(1).endsWith(LookupStrings.lookup("^!xn!beo!joju!gbjm-lfz!jt!ovmm")));
    }
}
