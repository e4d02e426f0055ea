package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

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
    public void aSplashAdAnsweringAfterTheScreenIsGoneOpensNoSecondMain() {
        ActivityController<SplashActivityA> splash = Robolectric.buildActivity(SplashActivityA.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dx_b_yes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        splash.pause().stop().destroy(); // the system ends the finished screen before the ad answers
        waitUntil(() -> splash.get().findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
