/*
 * Checks the Douyin authorization return path. An auth click on a login or account screen starts
 * Douyin, and `fromDouyin` builds `DouYinEntryActivity` from the next activity the app started.
 * One test signs in from `LoginActivity` with the returned code. The other binds Douyin to an
 * account already signed in by phone and checks the saved code is consumed.
 */
package com.news.nexafeed.douyinapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.WDCode;
import com.news.nexafeed.ui.activity.AccountSecurityActivity;
import com.news.nexafeed.ui.activity.LoginActivity;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class DouYinEntryActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Douyin's answer, delivered as the stand-in SDK started it. */
    private DouYinEntryActivity fromDouyin() {
        // Each call consumes one started intent from the application shadow, so it must follow the
        // auth click.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DouYinEntryActivity.class, intent).setup().get();
    }

    @Test
    public void authCodeSignsInByLoginType2() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // The agreement box is ticked before the Douyin button, as in the SMS login flow.
        controller.get().findViewById(R.id.al_l_xy).performClick();
        controller.get().findViewById(R.id.al_ib_dy).performClick();
        // The login screen is paused while the entry activity runs and resumed after, as when
        // returning from Douyin.
        controller.pause();
        assertTrue(fromDouyin().isFinishing());
        controller.resume();
        // The sign-in finishes asynchronously, so the test polls `SpUtil` before checking the
        // saved Douyin data.
        waitUntil(SpUtil::isLogin);
        assertFalse(SpUtil.getUserTiktok().isEmpty());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void authCodeBindsDouyinToTheSignedInAccount() {
        logIn("13700000021");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.setting_tiktok_view).performClick();
        fromDouyin();
        TextView state = security.findViewById(R.id.setting_tiktok_tv);
        // Waits for the binding state text to change after the entry activity handles the code.
        waitUntil(() -> "已绑定".equals(state.getText().toString()));
        assertFalse(SpUtil.getUserTiktok().isEmpty());
        // The phone stays that of the account, so binding did not switch users.
        assertEquals("13700000021", SpUtil.getUserPhone());
        assertNull("the code is used once", SpUtil.getEntity(app, "KeyWxDY", WDCode.class));
    }
}
