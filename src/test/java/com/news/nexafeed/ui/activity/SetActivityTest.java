/*
 * Drives the settings screen. It covers the teen-mode switch and its password dialogs, the entries
 * that start other screens, the version check and logging out, and checks the stored preferences
 * through SpUtil. Each test builds the screen with open(), which stores it in the set field that
 * the helpers read. teenMode clicks the switch, confirms the first dialog, fills the password
 * dialog and reports any error text. entry waits out a click debounce before each click and
 * returns the started intent.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.mine.EditInfoActivity;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class SetActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SetActivity set;

    /**
     * Must run before teenMode or entry, which both read set.
     */
    private void open() {
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Goes through the teen-mode dialogs with the passwords; answers the error shown, or null. */
    private String teenMode(String... passwords) {
        // Pressing yes on the first dialog opens the password dialog, which then becomes the
        // latest dialog.
        set.findViewById(R.id.as_switch).performClick();
        dialog().findViewById(R.id.dx_b_yes).performClick();
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.dx_et_password)).setText(passwords[0]);
        // A single password leaves the repeat field empty; that is how unlocking is driven and how
        // the missing-repeat error is reached.
        if (passwords.length > 1) {
            ((EditText) password.findViewById(R.id.dx_again_password)).setText(passwords[1]);
        }
        password.findViewById(R.id.dx_b_yes).performClick();
        TextView error = password.findViewById(R.id.dx_t_error);
        // Null means the error view is hidden, so the dialog accepted the input.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /** Entries are debounced by half a second of wall time. */
    private Intent entry(int id) throws InterruptedException {
        // Sleeping 600 ms, more than the half second, keeps back-to-back entries in one test from
        // being dropped.
        Thread.sleep(600);
        set.findViewById(id).performClick();
        // This is null when the click started nothing.
        return shadowOf(set).getNextStartedActivity();
    }

    @Test
    public void teenModeIsLockedAndUnlockedWithItsPassword() {
        open();
        // Two matching six-digit passwords turn the switch on and store the password; entering it
        // once more turns the switch off.
        assertNull(teenMode("123456", "123456"));
        assertTrue(set.findViewById(R.id.as_switch).isSelected());
        assertEquals("123456", SpUtil.getPrefString(app, "recommend_password", ""));
        assertNull(teenMode("123456"));
        assertFalse(set.findViewById(R.id.as_switch).isSelected());
        // The default passed here is true, so the assertion passes only if false was actually
        // stored.
        assertFalse(SpUtil.getPrefBoolean(app, "recomm_show", true));
    }

    @Test
    public void teenModePasswordRules() {
        // recomm_show is stored true but no password is stored, and the switch must still open
        // off.
        SpUtil.setPrefBoolean(app, "recomm_show", true);
        open();
        assertFalse("a switch saved without a password opens off", set.findViewById(R.id.as_switch).isSelected());
        // The errors come in this order: empty input, five digits (under six), no repeat, then a
        // mismatch. The matching pair then locks the mode, and a different password while locked
        // is refused with the switch left on.
        assertEquals("请输入密码", teenMode(""));
        assertEquals("密码不能少于6位", teenMode("12345"));
        assertEquals("请再次输入密码", teenMode("123456"));
        assertEquals("两次输入的密码不一致", teenMode("123456", "123465"));
        assertNull(teenMode("123456", "123456"));
        assertEquals("密码错误", teenMode("654321"));
        assertTrue(set.findViewById(R.id.as_switch).isSelected());
    }

    @Test
    public void opensItsEntriesAndAgreements() throws Exception {
        logIn("13700000041");
        open();
        assertEquals(EditInfoActivity.class.getName(), entry(R.id.setting_edit_info_view).getComponent().getClassName());
        assertEquals(AccountSecurityActivity.class.getName(), entry(R.id.setting_account_view).getComponent().getClassName());
        assertEquals(FeedActivity.class.getName(), entry(R.id.setting_feedback_view).getComponent().getClassName());
        // The user and privacy agreements differ only in the type extra, 0 and 1; the -1 default
        // tells a missing extra apart.
        assertEquals(0, entry(R.id.setting_user_view).getIntExtra("type", -1));
        assertEquals(1, entry(R.id.setting_privacy_view).getIntExtra("type", -1));
    }

    @Test
    public void checksTheVersion() throws Exception {
        // isNeedUpdate is static and outlives a single test, so it is reset before the check sets
        // it again.
        MainActivity.setIsNeedUpdate(false);
        open();
        TextView version = set.findViewById(R.id.setting_version_update_tv);
        assertEquals("当前版本 V1.0.0", version.getText().toString());
        entry(R.id.setting_version_view);
        waitUntil(() -> "发现新版本".equals(version.getText().toString()));
        assertTrue(MainActivity.isNeedUpdate);
    }

    @Test
    public void logsOut() throws Exception {
        // The user logs in and MainActivity is built first so its tab title can be seen changing
        // after logout.
        logIn("13700000042");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open();
        entry(R.id.setting_logout_view);
        dialog().findViewById(R.id.dialogConfirmBtn).performClick();
        assertFalse(SpUtil.isLogin());
        // The session id reads back as an empty string, not null, after logout.
        assertEquals("", SpUtil.getEntity(app, "session_id", String.class));
        assertTrue(set.isFinishing());
        // Idling the main looper runs work posted during the logout before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> titles = ReflectionHelpers.getField(main, "lottieTitleViewList");
        assertEquals("未登录", titles.get(titles.size() - 1).getText().toString());
        // The toast uses its own view, so its text is read from dialog_loading_text rather than
        // from ShadowToast's text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text);
        assertEquals("已退出登录", toast.getText().toString());
    }
}
