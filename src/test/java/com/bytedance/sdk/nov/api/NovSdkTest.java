package com.bytedance.sdk.nov.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.nov.core.NovServiceImpl;
import com.bytedance.sdk.nov.core.WidgetFactoryImpl;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.util.Constant;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The novel SDK as DJXHolder starts it and ConfigurationUtils signs the app's user into it. */
public class NovSdkTest extends AppTest {

    /** The factory and service are found through the drama SDK's class loader, which it has only once started. */
    @Test
    public void factoryAndServiceAreNullUntilTheSdkStarts() {
        DJXSdk.init(RuntimeEnvironment.getApplication(), Constant.SDK_SETTINGS_CONFIG);
        assertNull(NovSdk.factory());
        assertNull(NovSdk.service());
        boolean[] started = new boolean[1];
        DJXHolder.INSTANCE.start(success -> {
            started[0] = success;
            return null;
        });
        assertTrue(started[0]);
        assertSame(WidgetFactoryImpl.INSTANCE, NovSdk.factory());
        assertSame(NovServiceImpl.INSTANCE, NovSdk.service());
    }

    /** A signed-in user's csj/sign payload logs the novel SDK in; signed out, it is logged out. */
    @Test
    public void followsTheAppUserInAndOut() {
        DJXHolder.INSTANCE.start(success -> null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigurationUtils.flushConfiguration(activity);
        assertFalse(NovSdk.service().isLogin());

        logIn("13800000030");
        ConfigurationUtils.flushConfiguration(activity);
        waitUntil(() -> NovSdk.service().isLogin());

        SpUtil.saveEntity(activity, "user_info", null);
        ConfigurationUtils.flushConfiguration(activity);
        assertFalse(NovSdk.service().isLogin());
    }
}
