/*
 * Drives AccountSecurityActivity with Robolectric through three flows: changing the phone number
 * through UpdatePhoneActivity, destroying the account, and how each bind row reacts to the stored
 * bind state. Toast texts are read from the app's custom toast view, and activity starts are taken
 * from the application's queue of started activities. Dialog buttons are pressed through click,
 * which sleeps first. SMS codes come from the stub ApiServer, and results are checked on screen,
 * in SpUtil and by calling the API again.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

public class AccountSecurityActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The texts of the app's own toasts (ToastUtil) shown so far. */
    private List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(app).getShownToasts()) {
            // Only toasts with a view are read; calling findViewById on a toast without one would
            // throw a NullPointerException.
            if (toast.getView() != null) {
                texts.add(((TextView) toast.getView().findViewById(R.id.dialog_loading_text)).getText().toString());
            }
        }
        return texts;
    }

    /** The next start of that activity, skipping others. */
    private Intent started(Class<?> activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Discards starts of other activities and returns null if the queue runs out without a
        // match; some callers catch that with assertNotNull.
        while (intent != null && !activity.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private static void click(View dialogButton) throws InterruptedException {
        // Sleeps 600 ms of wall time before each tap, longer than the half-second debounce the
        // other tests note, so back-to-back taps in one test are not dropped.
        Thread.sleep(600);
        dialogButton.performClick();
    }

    @Test
    public void changesThePhoneThenDestroysTheAccount() throws Exception {
        String id = logIn("13700000031").getData().getUser_id();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The screen shows the phone number of the saved login.
        assertEquals("13700000031", ((TextView) security.findViewById(R.id.setting_phone_number_tv)).getText().toString());
        security.findViewById(R.id.setting_phone_view).performClick();
        // Confirms the dialog that the phone row opens for a user who has a phone; confirming
        // leads to UpdatePhoneActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dx_b_yes).performClick();
        Intent next = started(UpdatePhoneActivity.class);
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class, next).setup().get();
        ((EditText) update.findViewById(R.id.al_e_phone)).setText("13700000032");
        update.findViewById(R.id.al_b_send).performClick();
        // The stub server makes the code when the send request arrives, so the test polls for it
        // before typing it in.
        waitUntil(() -> ApiServer.smsCode("13700000032") != null);
        ((EditText) update.findViewById(R.id.al_e_code)).setText(ApiServer.smsCode("13700000032"));
        click(update.findViewById(R.id.confirm_btn));
        waitUntil(update::isFinishing);
        // The new number is written to SpUtil once the update succeeds and the screen closes.
        assertEquals("13700000032", SpUtil.getUserPhone());

        security.findViewById(R.id.setting_destroy_Account_view).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A confirm with no option chosen must leave the dialog open; choosing the radio option
        // lets the second confirm go through.
        click(dialog.findViewById(R.id.dialogConfirmBtn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(dialog.findViewById(R.id.dialogRadioContainer));
        click(dialog.findViewById(R.id.dialogConfirmBtn));
        waitUntil(security::isFinishing);
        // Destroying the account signs the user out locally, starts MainActivity again, and makes
        // the server refuse the old id.
        assertFalse(SpUtil.isLogin());
        assertNotNull(started(MainActivity.class));
        assertEquals(10005, App.getApi().POST_UserInfo(id).toBlocking().first().getCode());
        // Reads MainActivity's private lottieTitleViewList; its last title switches to the
        // signed-out label once the main screen reacts.
        List<TextView> titles = ReflectionHelpers.getField(main, "lottieTitleViewList");
        waitUntil(() -> "未登录".equals(titles.get(titles.size() - 1).getText().toString()));
        assertTrue(toasts().contains("账号已注销"));
    }

    @Test
    public void bindStatesDecideWhatEachRowDoes() throws Exception {
        // With no saved login, tapping a bind row sends the user to OneLoginActivity; the message
        // "signed out" names the case if it fails.
        Robolectric.buildActivity(AccountSecurityActivity.class).setup().get().findViewById(R.id.setting_wechat_view).performClick();
        assertNotNull("signed out", started(OneLoginActivity.class));

        // Logs in with login type 1 and only a wechat id, then saves the answer and its session as
        // a real login would, so the screen sees an account with that row as its only way in.
        LoginData weChatOnly = App.getApi().GET_Login("", "", 1, "wx-only-1", "", "").toBlocking().first();
        SpUtil.saveEntity(app, "user_info", weChatOnly);
        SpUtil.saveEntity(app, "session_id", weChatOnly.getData().getSession_token());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertEquals("已绑定", ((TextView) security.findViewById(R.id.setting_wechat_tv)).getText().toString());
        security.findViewById(R.id.setting_wechat_view).performClick();
        // Unbinding the only login method is refused; the tiktok row asks for a phone first, and
        // for this user without a phone the phone row opens UpdatePhoneActivity with no dialog.
        assertTrue(toasts().contains("至少保留一种登录方式，无法解绑"));
        security.findViewById(R.id.setting_tiktok_view).performClick();
        assertTrue(toasts().contains("请先绑定手机号"));
        security.findViewById(R.id.setting_phone_view).performClick();
        assertNotNull(started(UpdatePhoneActivity.class));
    }

    @Test
    public void unbindsABoundAccount() {
        String id = logIn("13700000033").getData().getUser_id();
        // Binds a tiktok id through POST_Bind with type 2 and saves the answer as user_info, so
        // the screen opens with that row bound.
        SpUtil.saveEntity(app, "user_info", App.getApi().POST_Bind(id, 2, "", "", "dy-33").toBlocking().first());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TextView douyin = security.findViewById(R.id.setting_tiktok_tv);
        assertEquals("已绑定", douyin.getText().toString());
        security.findViewById(R.id.setting_tiktok_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dx_b_yes).performClick();
        // The row text turns back to the unbound label once the unbind answer arrives, and the
        // stored tiktok id is cleared.
        waitUntil(() -> "去绑定".equals(douyin.getText().toString()));
        assertEquals("", SpUtil.getUserTiktok());
        assertTrue(toasts().contains("解绑成功"));
    }
}
