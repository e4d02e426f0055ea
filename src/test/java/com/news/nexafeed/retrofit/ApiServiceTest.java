/*
 * Drives the Retrofit API through App.getApi() against the stub server and blocks on each
 * observable with toBlocking().first(), so each test reads its answers in order. The tests cover
 * four cases: a second SMS login finds the same user, a task report credits a config rule's reward
 * coins, a wrong code or an unknown session is refused, and a withdrawal above the balance leaves
 * the balance unchanged. Each test logs in with its own phone number, so the accounts it touches
 * are its own.
 */
package com.news.nexafeed.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.entry.ConfigBean;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.entry.WithdrawalInfoData;

import org.junit.Test;

import java.util.Collections;

public class ApiServiceTest extends AppTest {

    @Test
    public void smsLoginFindsTheUserAgainAndAnswersUserInfo() {
        LoginData first = logIn("13800000001");
        assertEquals(0, first.getCode());
        assertTrue(first.getData().is_new_user);
        // Logging in again with the same number must find the account made above: is_new_user
        // turns false and the user id stays the same.
        LoginData again = logIn("13800000001");
        assertFalse(again.getData().is_new_user);
        assertEquals(first.getData().getUser_id(), again.getData().getUser_id());

        LoginData info = App.getApi().POST_UserInfo(again.getData().getUser_id()).toBlocking().first();
        assertEquals(0, info.getCode());
        assertEquals(again.getData().getUser_id(), info.getData().getUser_id());
    }

    @Test
    public void taskReportAddsTheRuleCoins() {
        String userId = logIn("13800000002").getData().getUser_id();
        // Takes the config rule with id 1; get() throws if the server lists no such rule, which
        // fails the test before any report is sent.
        ConfigBean.DataBean.ListItemBean register = App.getApi().GET_ConfigInfo().toBlocking().first().getData().getLists()
                .stream().filter(rule -> rule.getId() == 1).findFirst().get();

        assertEquals(0, App.getApi().POST_TaskReport(userId, "device", 1, register.getReward_coins(), 0, "Umeng", "", 0)
                .toBlocking().first().getCode());
        // The expected total is read from that rule rather than written in, so a new account must
        // end at exactly reward_coins; getCoins returns a string, so the number is turned into one
        // before comparing.
        assertEquals(String.valueOf(register.getReward_coins()),
                App.getApi().POST_UserInfo(userId).toBlocking().first().getData().getCoins());
    }

    @Test
    public void wrongSmsCodeAndMissingSessionAreRefused() {
        App.getApi().GET_SendCode("13800000003").toBlocking().first();
        LoginData wrong = App.getApi().GET_Login("13800000003", "wrong", 0, "", "", "Umeng").toBlocking().first();
        assertNotEquals(0, wrong.getCode());
        assertNull(wrong.getData());
        // User id 10001 sent with no session for it must be refused with 10005, the code the other
        // tests treat as a missing or stale session.
        assertEquals(10005, App.getApi().POST_UserInfo("10001").toBlocking().first().getCode());
    }

    @Test
    public void withdrawalPastTheBalanceIsRefused() {
        String userId = logIn("13800000004").getData().getUser_id();
        assertEquals(0, App.getApi().POST_bindAliPayAccount(userId, "pay@example.com", "张三", 0).toBlocking().first().getCode());
        WithdrawalInfoData.DataBean before = App.getApi().POST_getWithdrawalInfo(userId).toBlocking().first().getData();
        // The largest offered amount is asserted to exceed the new account's balance, so the
        // withdrawal below asks for more than the user holds.
        Double amount = Collections.max(before.getWithdrawAmounts());
        assertTrue(amount > before.getBalance());

        assertNotEquals(0, App.getApi().POST_withdrawal(userId, amount).toBlocking().first().getCode());
        // The refused withdrawal must leave the balance as it was before the attempt.
        assertEquals(before.getBalance(), App.getApi().POST_getWithdrawalInfo(userId).toBlocking().first().getData().getBalance());
    }
}
