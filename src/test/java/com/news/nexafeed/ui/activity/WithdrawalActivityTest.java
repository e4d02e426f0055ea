/*
 * Tests the withdrawal page against the stub API. open() logs in a new phone number and reports a
 * task through App.getApi() for the new-user reward. It can also bind an Alipay account through
 * the same API, then builds the page and waits for four amount rows. Tests click rows, the Alipay
 * button and the account line, and answer each sheet through the latest dialog. BindAliPayActivity
 * is built from the intent the page started, and afterwards the page is paused and resumed through
 * the shared controller before the account line is checked.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.WithdrawalAmountAdapter;
import com.news.nexafeed.dialog.ConfirmUnbindAliPayDialog;
import com.news.nexafeed.dialog.WithdrawalRulesDialog;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WithdrawalActivityTest extends AppTest {

    /**
     * Set by open() and used after the bind screen finishes to cycle the page through pause and
     * resume.
     */
    private ActivityController<WithdrawalActivity> controller;

    /** A new user with the new-user reward (0.3 yuan) on the withdrawal page, bound to an Alipay account or not. */
    private WithdrawalActivity open(String phone, boolean bound) {
        logIn(phone);
        // toBlocking().first() waits for the answer, so the reward, and the binding when asked
        // for, exist before the page is built.
        App.getApi().POST_TaskReport(SpUtil.getUserId(), "5f3a9c1e7b2d4a60", 1, 3000, 0, "Umeng", null, 0L).toBlocking().first();
        if (bound) {
            App.getApi().POST_bindAliPayAccount(SpUtil.getUserId(), "reader@example.com", "张三", 0).toBlocking().first();
        }
        controller = Robolectric.buildActivity(WithdrawalActivity.class).setup();
        WithdrawalActivity page = controller.get();
        // The amount list fills asynchronously, so the wait ends only once four rows are laid out.
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.withdrawal_amount_list)).getChildCount() == 4);
        return page;
    }

    private static String text(WithdrawalActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The index counts laid-out children, not adapter positions, which match while all rows are on
     * screen.
     */
    private static void chooseAmount(WithdrawalActivity page, int index) {
        ((RecyclerView) page.findViewById(R.id.withdrawal_amount_list)).getChildAt(index).performClick();
    }

    private static Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The rebind extra is read with the opposite value as default, so a missing extra fails the
     * check either way: for rebind true, a missing extra reads false.
     */
    private static BindAliPayActivity bindScreen(WithdrawalActivity page, boolean rebind) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(rebind, intent.getBooleanExtra("rebind", !rebind));
        return Robolectric.buildActivity(BindAliPayActivity.class, intent).setup().get();
    }

    private static void submit(BindAliPayActivity bind, String account, String name) {
        ((EditText) bind.findViewById(R.id.ali_pay_account)).setText(account);
        ((EditText) bind.findViewById(R.id.real_name)).setText(name);
        // The form is sent with the screen's yes button, and each test then waits for the screen
        // to finish.
        bind.findViewById(R.id.dx_b_yes).performClick();
    }

    @Test
    public void bindsAlipayThenWithdrawsTheChosenAmount() {
        WithdrawalActivity page = open("13800000131", false);
        // The balance starts at the 0.3 reward granted in open().
        assertEquals("0.3", text(page, R.id.balance));
        // With no account bound, the Alipay button brings up a sheet whose yes starts the bind
        // screen with rebind false.
        page.findViewById(R.id.ali_pay).performClick();
        sheet().findViewById(R.id.dx_b_yes).performClick();
        BindAliPayActivity bind = bindScreen(page, false);
        submit(bind, "reader@example.com", "张三");
        waitUntil(bind::isFinishing);
        controller.pause().resume();
        waitUntil(() -> text(page, R.id.ali_pay_account).equals("已绑定账号：reader@example.com"));

        // Row 0 is the 0.3 amount, as the confirm sheet shows; its yes sends the withdrawal, after
        // which a success dialog shows and the balance drops to 0.
        chooseAmount(page, 0);
        page.findViewById(R.id.ali_pay).performClick();
        Dialog confirm = sheet();
        assertEquals("0.3", ((TextView) confirm.findViewById(R.id.withdrawal_amount)).getText().toString());
        assertEquals("reader@example.com", ((TextView) confirm.findViewById(R.id.ali_pay_account)).getText().toString());
        confirm.findViewById(R.id.dx_b_yes).performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.text_success) != null));
        waitUntil(() -> text(page, R.id.balance).equals("0"));
    }

    @Test
    public void refusesAWithdrawalWithoutAnAmountOrPastTheBalance() {
        WithdrawalActivity page = open("13800000132", true);
        // Without a chosen amount the page only shows a toast, and the selection box stays
        // unticked.
        page.findViewById(R.id.ali_pay).performClick();
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.al_ib_sel).isSelected());

        chooseAmount(page, 1); // 1 yuan, past the 0.3 balance
        page.findViewById(R.id.ali_pay).performClick();
        sheet().findViewById(R.id.dx_b_yes).performClick();
        // This refusal uses a toast with its own view, so the wait first needs a view and then
        // compares its text; the balance stays at 0.3.
        waitUntil(() -> ShadowToast.getLatestToast().getView() != null
                && "余额不足".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text)).getText()));
        assertEquals("0.3", text(page, R.id.balance));
    }

    @Test
    public void showsTheWithdrawalRules() {
        WithdrawalActivity page = open("13800000133", false);
        page.findViewById(R.id.withdrawal_rules).performClick();
        // The rules dialog appears asynchronously; the expected text is fetched from the same
        // agreement endpoint with type 5.
        waitUntil(() -> sheet() instanceof WithdrawalRulesDialog);
        String rules = App.getApi().GET_agreement(5).toBlocking().first().getData().getContent();
        assertEquals(rules, ((TextView) sheet().findViewById(R.id.rule_1)).getText().toString());
    }

    @Test
    public void rebindsAndUnbindsTheAccount() {
        WithdrawalActivity page = open("13800000134", true);
        // With an account bound, tapping the account line leads to the bind screen with rebind
        // true.
        page.findViewById(R.id.ali_pay_account).performClick();
        sheet().findViewById(R.id.dx_b_yes).performClick();
        BindAliPayActivity bind = bindScreen(page, true);
        submit(bind, "other@example.com", "张三");
        waitUntil(bind::isFinishing);
        controller.pause().resume();
        waitUntil(() -> text(page, R.id.ali_pay_account).equals("已绑定账号：other@example.com"));

        page.findViewById(R.id.ali_pay_account).performClick();
        sheet().findViewById(R.id.unbind).performClick();
        // Cancelling the unbind confirmation keeps the account; letAnswersLand lets any answer
        // arrive before checking that nothing changed.
        sheet().findViewById(R.id.dx_b_cancel).performClick();
        letAnswersLand();
        assertEquals("已绑定账号：other@example.com", text(page, R.id.ali_pay_account));

        page.findViewById(R.id.ali_pay_account).performClick();
        sheet().findViewById(R.id.unbind).performClick();
        assertTrue(sheet() instanceof ConfirmUnbindAliPayDialog);
        // Confirming clears the line on the page, and the API then reports an empty account for
        // the user.
        sheet().findViewById(R.id.dx_b_yes).performClick();
        waitUntil(() -> text(page, R.id.ali_pay_account).isEmpty());
        assertEquals("", App.getApi().POST_getWithdrawalInfo(SpUtil.getUserId()).toBlocking().first().getData().getAlipayAccount());
    }

    /** Amounts of another length than those shown replace the rows, as when the server offers others on the next visit. */
    @Test
    public void showsAsManyAmountsAsItGets() {
        WithdrawalActivity page = open("13800000135", false);
        RecyclerView amounts = page.findViewById(R.id.withdrawal_amount_list);
        ((WithdrawalAmountAdapter) amounts.getAdapter()).setItems(List.of(1.0, 5.0));
        // setItems with two values replaces the four rows, and the wait lets the RecyclerView lay
        // out the new ones.
        waitUntil(() -> amounts.getChildCount() == 2);
        // Whole amounts are shown without a decimal part: 1.0 reads "1" and 5.0 reads "5".
        assertEquals("1", ((TextView) amounts.getChildAt(0).findViewById(R.id.withdrawal_amount)).getText().toString());
        assertEquals("5", ((TextView) amounts.getChildAt(1).findViewById(R.id.withdrawal_amount)).getText().toString());
    }
}
