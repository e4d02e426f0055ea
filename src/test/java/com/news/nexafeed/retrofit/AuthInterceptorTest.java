/*
 * Checks how the app reacts when an API call answers 10005. A signed-in user whose stored session
 * is stale is signed out, shown a toast and sent to OneLoginActivity, while a guest making the
 * same call is sent nowhere. oneLoginStarted drains the activities started so far, so it also lets
 * a test clear earlier starts before it acts.
 */
package com.news.nexafeed.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.OneLoginActivity;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AuthInterceptorTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private boolean oneLoginStarted() {
        // Consumes queued starts until one names OneLoginActivity or the queue is empty, so a
        // later call only sees starts made after this one.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (OneLoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStaleSessionSignsOutAndOpensTheLogin() {
        logIn("13700000071");
        // Overwrites the stored session so the next request is refused while the saved user still
        // counts as logged in.
        SpUtil.saveEntity(app, "session_id", "expired");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(10005, App.getApi().POST_UserInfo(SpUtil.getUserId()).toBlocking().first().getCode());
        // The sign-out follows the handling of the answer, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> !SpUtil.isLogin());
        assertEquals("", SpUtil.getEntity(app, "session_id", String.class));
        assertTrue(ShadowToast.showedToast("登录状态已失效，请重新登录")); // answers to the screen's own requests may toast after it
        assertTrue(oneLoginStarted());
    }

    @Test
    public void aGuestIsNotSentToTheLogin() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Called only to empty the queue of starts made while the screen set itself up.
        oneLoginStarted();
        assertEquals(10005, App.getApi().POST_UserInfo("").toBlocking().first().getCode());
        // Runs pending main-thread work so that any reaction to the 10005 answer has happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(oneLoginStarted());
    }
}
