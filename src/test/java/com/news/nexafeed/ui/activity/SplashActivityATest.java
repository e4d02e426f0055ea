/*
 * Tests the launch splash: the consent dialog on first start, and that a splash ad answering after
 * the screen is gone starts no MainActivity. leftBeforeTheAd holds back work scheduled on the IO
 * scheduler through an RxJava hook, then finishes and destroys the screen. Only then does it
 * release the held requests, so their answers reach a screen that has already ended. The loop
 * repeats this with the server stopped, once with the ad SDK loading and once with its loads
 * failing. The finally block restores both the flag and the server.
 */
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

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

public class SplashActivityATest extends AppTest {

    @Test
    public void firstStartAsksConsentThenOpensMain() {
        ActivityController<SplashActivityA> splash = Robolectric.buildActivity(SplashActivityA.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Requests are counted before consent so the comparison after letAnswersLand shows that
        // accepting asks for no further splash ad.
        int adRequests = ApiServer.received("mini/splash-ads").size();
        dialog.findViewById(R.id.dx_b_yes).performClick();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        letAnswersLand();
        assertEquals(adRequests, ApiServer.received("mini/splash-ads").size()); // the finished screen asks for no ad that could open MainActivity again
    }

    @Test
    public void aSplashAdAnsweringAfterTheScreenIsGoneOpensNoMain() throws Exception {
        ActivityController<SplashActivityA> splash = leftBeforeTheAd();
        // With the server up the ad arrives and its skip view shows; idling the looper seven
        // seconds lets any delayed start run, yet nothing is started.
        waitUntil(() -> splash.get().findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        ApiServer.stop(); // no splash material: the ad SDK's splash, or the default one when it has none
        try {
            for (boolean noSdkAd : new boolean[]{false, true}) {
                // failLoads is a static flag on TTAdNative: false lets the SDK's splash load, and
                // true leaves only the default one.
                TTAdNative.failLoads = noSdkAd;
                ActivityController<SplashActivityA> sdkSplash = leftBeforeTheAd();
                letAnswersLand();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the SDK's splash would have closed
                assertNull(shadowOf(sdkSplash.get()).getNextStartedActivity());
            }
        } finally {
            TTAdNative.failLoads = false;
            startServer();
        }
    }

    /** A later start that the user left, and the system then ended, before the ad answered: the app's requests wait till then. */
    private static ActivityController<SplashActivityA> leftBeforeTheAd() {
        // KeyFirst set to 1 makes this a later start, unlike the first-start test where the
        // consent dialog appears.
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        List<Runnable> held = new ArrayList<>();
        // While the hook is set, IO-scheduled work during setup is collected in held instead of
        // running, so no request leaves before the screen is destroyed.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held::add));
        ActivityController<SplashActivityA> splash = Robolectric.buildActivity(SplashActivityA.class).setup();
        // finish() followed by pause, stop and destroy mirrors the user leaving and the system
        // then ending the screen.
        splash.get().finish();
        splash.pause().stop().destroy();
        countRequests();
        // The held requests are released only after destroy, so every answer finds the screen
        // already gone.
        held.forEach(request -> Schedulers.io().createWorker().schedule(request::run));
        return splash;
    }
}
