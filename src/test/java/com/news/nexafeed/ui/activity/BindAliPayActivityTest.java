/*
 * Checks BindAliPayActivity's form. Each empty field is refused with a toast before any bind
 * request reaches the stub ApiServer. A filled form binds and closes the screen, and a second bind
 * opened with rebind set to false is refused while the screen stays open. toast() reads the text
 * of the latest custom toast view.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

public class BindAliPayActivityTest extends AppTest {

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text)).getText().toString();
    }

    @Test
    public void refusesEmptyFieldsAndASecondAccountWithoutRebinding() {
        logIn("13800000141");
        BindAliPayActivity bind = Robolectric.buildActivity(BindAliPayActivity.class).setup().get();
        bind.findViewById(R.id.dx_b_yes).performClick();
        assertEquals("请输入支付宝账号", toast());
        ((EditText) bind.findViewById(R.id.ali_pay_account)).setText("reader@example.com");
        bind.findViewById(R.id.dx_b_yes).performClick();
        assertEquals("请输入真实姓名", toast());
        // No bind request was recorded, so both refusals were decided on the device.
        assertEquals(0, ApiServer.received("mini/alipay/bindAlipayAccount").size());

        ((EditText) bind.findViewById(R.id.real_name)).setText("张三");
        bind.findViewById(R.id.dx_b_yes).performClick();
        waitUntil(bind::isFinishing);
        // A new screen with rebind false, for a user who now has an account bound, must be told so
        // and stay open rather than finishing.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), BindAliPayActivity.class).putExtra("rebind", false);
        BindAliPayActivity again = Robolectric.buildActivity(BindAliPayActivity.class, first).setup().get();
        ((EditText) again.findViewById(R.id.ali_pay_account)).setText("other@example.com");
        ((EditText) again.findViewById(R.id.real_name)).setText("张三");
        again.findViewById(R.id.dx_b_yes).performClick();
        waitUntil(() -> "已绑定支付宝账号".equals(toast()));
        assertFalse(again.isFinishing());
    }
}
