package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import apistub.ApiServer;

public class SplashActivityATest extends AppTest {

    @Test
    public void firstStartAsksConsentThenOpensMain() {
        ActivityController<SplashActivityA> splash = Robolectric.buildActivity(SplashActivityA.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dx_b_yes).performClick();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSplashAdAnsweringAfterTheScreenIsGoneOpensNoSecondMain() throws Exception {
        ActivityController<SplashActivityA> splash = agreedAndGone();
        waitUntil(() -> splash.get().findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        ApiServer.stop(); // no splash material: the ad SDK's splash, or the default one when it has none
        try {
            for (boolean noSdkAd : new boolean[]{false, true}) {
                TTAdNative.failLoads = noSdkAd;
                ActivityController<SplashActivityA> sdkSplash = agreedAndGone();
                letAnswersLand();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the SDK's splash would have closed
                assertNull(shadowOf(sdkSplash.get()).getNextStartedActivity());
            }
        } finally {
            TTAdNative.failLoads = false;
            startServer();
        }
    }

    /** A first start whose 同意 opened MainActivity, and the system then ended the finished screen before the ad answered. */
    private static ActivityController<SplashActivityA> agreedAndGone() {
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 0);
        ActivityController<SplashActivityA> splash = Robolectric.buildActivity(SplashActivityA.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dx_b_yes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        return splash.pause().stop().destroy();
    }
}
