/*
 * Checks JumpKllkActivity, which is started with a package name under "p" and an ad id under "id".
 * With a package it opens that app's market page and finishes at once. Without a package it opens
 * nothing and still finishes. When "ab" is present in GlobalSettings it stays open and finishes
 * only on pause. GlobalSettings holds one static JSON object, so "ab" is removed after each test
 * to keep it from leaking into the next.
 */
package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.news.nexafeed.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import adlib.core.config.GlobalSettings;

public class JumpKllkActivityTest extends AppTest {

    /**
     * Only create runs, so the tests see what onCreate alone did; the ad id is 7 in every case.
     */
    private static ActivityController<JumpKllkActivity> start(String packageName) {
        Intent intent = new Intent().putExtra("p", packageName).putExtra("id", 7L);
        return Robolectric.buildActivity(JumpKllkActivity.class, intent).create();
    }

    @After
    public void clearSettings() {
        GlobalSettings.getSettingsJson().remove("ab");
    }

    @Test
    public void opensTheAppsMarketPageAndFinishes() {
        JumpKllkActivity activity = start("com.example.game").get();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingAbKeepsItOpenUntilPaused() throws Exception {
        GlobalSettings.getSettingsJson().put("ab", 1);
        ActivityController<JumpKllkActivity> controller = start("com.example.game");
        assertFalse(controller.get().isFinishing());

        // The activity has to go through start, resume and pause; finishing comes only at the
        // pause.
        controller.start().resume().pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutPackageOpensNothingAndFinishes() {
        JumpKllkActivity activity = start(null).get();

        // A null package means no intent is started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
