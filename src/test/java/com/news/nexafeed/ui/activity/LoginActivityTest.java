/*
 * Tests LoginActivity's SMS login. Sending a code starts a countdown on the send button. A valid
 * code with the agreement ticked signs in, saves the phone and session and closes the screen. A
 * bad number, an empty code, an unticked agreement and a locked account are each handled without
 * signing in. sendCode waits for the stub ApiServer to hold a code for the number, and tapLogin
 * sleeps past the login button's debounce. The helpers use the login field, so each test calls
 * open first.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.ApiServer;

public class LoginActivityTest extends AppTest {

    private LoginActivity login;

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void sendCode(String phone) {
        type(R.id.al_e_phone, phone);
        login.findViewById(R.id.al_b_send).performClick();
        // The stub server makes the code when the request arrives, so polling for it also shows
        // the request was sent.
        waitUntil(() -> ApiServer.smsCode(phone) != null);
    }

    /** The login button is debounced by half a second of wall time. */
    private void tapLogin() throws InterruptedException {
        Thread.sleep(600);
        login.findViewById(R.id.al_b_login).performClick();
    }

    @Test
    public void sendsTheCodeCountsDownAndSignsInByLoginType0() throws Exception {
        open();
        sendCode("13700000001");
        Button send = login.findViewById(R.id.al_b_send);
        // The button is disabled once the countdown starts and shows the remaining seconds.
        waitUntil(() -> !send.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(send.getText().toString().endsWith("秒后重试"));
        // Advancing the main looper by 61 seconds of clock time runs past the countdown, after
        // which the button is enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        type(R.id.al_e_code, ApiServer.smsCode("13700000001"));
        // Ticks the agreement so the login goes straight through without a dialog.
        login.findViewById(R.id.al_l_xy).performClick();
        tapLogin();
        waitUntil(SpUtil::isLogin);
        assertEquals("13700000001", SpUtil.getUserPhone());
        Application app = RuntimeEnvironment.getApplication();
        // The saved session equals the session_token inside the saved user_info.
        assertEquals(SpUtil.getEntity(app, "user_info", LoginData.class).getData().getSession_token(),
                SpUtil.getEntity(app, "session_id", String.class));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesABadPhoneOrAnEmptyCodeAndAsksForTheAgreement() throws Exception {
        open();
        type(R.id.al_e_phone, "1370000");
        login.findViewById(R.id.al_b_send).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused on the device, so the server never makes a code for it.
        assertNull(ApiServer.smsCode("1370000"));

        type(R.id.al_e_phone, "13700000002");
        tapLogin();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        sendCode("13700000002");
        type(R.id.al_e_code, ApiServer.smsCode("13700000002"));
        tapLogin();
        // Without the agreement ticked, the login opens a dialog; confirming it ticks al_ib_sel
        // and signs in.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Spaces the confirm tap from the login tap by more than the half-second debounce.
        Thread.sleep(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.dx_b_yes).performClick();
        waitUntil(SpUtil::isLogin);
        assertTrue(login.findViewById(R.id.al_ib_sel).isSelected());
    }

    @Test
    public void tellsALockedAccount() throws Exception {
        open();
        // The stub answers this number as locked, so the screen shows the locked toast and stays
        // open with no login saved.
        sendCode("13900000013");
        type(R.id.al_e_code, ApiServer.smsCode("13900000013"));
        login.findViewById(R.id.al_l_xy).performClick();
        tapLogin();
        waitUntil(() -> "该账号已被锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.isLogin());
        assertFalse(login.isFinishing());
    }
}
