/*
 * Exercises DebugActivity's tools: the cookie it shows, the URL fields that open NewWebActivity
 * and OutWebActivity, the microphone permission request, and the buttons for the two test screens.
 * open and openTestScreen type or tap, then return what the activity started next.
 * answerMicrophoneRequest plays the permission exchange by hand and grants the permission only
 * when asked to. A refusal must bring up a dialog whose confirm opens the system settings page for
 * the app.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.utils.CookieUtils;
import com.news.nexafeed.widget.scienceTest.ScienceTestActivity;
import com.news.nexafeed.widget.test.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class DebugActivityTest extends AppTest {

    /**
     * Returns the next started intent, or null if the tap started nothing.
     */
    private static Intent open(DebugActivity debug, int field, String text, int button) {
        ((EditText) debug.findViewById(field)).setText(text);
        debug.findViewById(button).performClick();
        return shadowOf(debug).getNextStartedActivity();
    }

    /** DoubleClickUtil lets a test screen open once per half second. */
    private static String openTestScreen(DebugActivity debug, int button) throws InterruptedException {
        Thread.sleep(600);
        debug.findViewById(button).performClick();
        return shadowOf(debug).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the microphone action and answers the system's request as the user would. */
    private static void answerMicrophoneRequest(DebugActivity debug, int answer) {
        debug.findViewById(R.id.permissionBtn).performClick();
        // Idling the main looper lets the permission request be posted before the test looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission request as a start-for-result whose intent lists the
        // requested names; only RECORD_AUDIO is expected.
        Intent ask = shadowOf(debug).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, names);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow application makes later permission checks agree with the
            // answer sent back.
            shadowOf(debug.getApplication()).grantPermissions(names);
        }
        // Sends the result back with the same extras the request used, one result per name.
        shadowOf(debug).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensEachDebugScreen() throws InterruptedException {
        // Sets the channel cookie on the AI web host before the screen opens, so the screen can
        // show it.
        CookieUtils.setMultiParamCookie(ApiService.getAIWebHostUrl(), Collections.singletonMap("channel", "yingyongbao"), 30);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("channel=yingyongbao", ((TextView) debug.findViewById(R.id.cookie_text)).getText().toString());

        // The spaces around the address must be trimmed before it is passed on as the url extra.
        Intent welfare = open(debug, R.id.welfareEdit, " https://a.example/welfare ", R.id.welfareBtn);
        assertEquals(NewWebActivity.class.getName(), welfare.getComponent().getClassName());
        assertEquals("https://a.example/welfare", welfare.getStringExtra("url"));

        Intent out = open(debug, R.id.urlEdit, "https://b.example/out", R.id.urlBtn);
        OutWebActivity outWeb = Robolectric.buildActivity(OutWebActivity.class, out).setup().get();
        // The out-web screen shows its back button's container and loads the given address in its
        // WebView.
        assertEquals(View.VISIBLE, ((View) outWeb.findViewById(R.id.btn_back).getParent()).getVisibility());
        assertEquals("https://b.example/out", shadowOf((WebView) outWeb.findViewById(R.id.wv_content)).getLastLoadedUrl());

        answerMicrophoneRequest(debug, PackageManager.PERMISSION_GRANTED);
        // With the permission granted no dialog appears, so getLatestDialog returns null.
        assertNull(ShadowDialog.getLatestDialog());

        assertEquals(TestActivity.class.getName(), openTestScreen(debug, R.id.model));
        assertEquals(ScienceTestActivity.class.getName(), openTestScreen(debug, R.id.model2));
    }

    @Test
    public void aRefusedMicrophoneOffersTheSettings() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        answerMicrophoneRequest(debug, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("麦克风权限未开启", ((TextView) dialog.findViewById(R.id.dx_t_title)).getText().toString());
        // Confirming the dialog opens the application details settings page.
        dialog.findViewById(R.id.dx_b_yes).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(debug).getNextStartedActivity().getAction());
    }
}
