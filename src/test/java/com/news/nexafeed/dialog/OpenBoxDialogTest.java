/*
 * Exercises the home page's timed box, reward ranges from the server's task config, and the
 * welfare web page's bridge calls. `startMain` signs in, sets `KeyFirst` and builds
 * `MainActivity`, storing it in `main`. It then returns the box time text from the fragment found
 * by its tag. `tasks`, `coins` and `report` call the API blocking, to read or post welfare state
 * directly. The box tests click the box image and let the main looper run so the interstitial
 * plays and closes. They then read `OpenBoxDialog` and the server's counts.
 */
package com.news.nexafeed.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.ConfigBean;
import com.news.nexafeed.entry.TaskReportBean;
import com.news.nexafeed.entry.TaskItemBean;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.fragment.HomeFragment;
import com.news.nexafeed.ui.fragment.WebFragment;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.IntSupplier;

import apistub.ApiServer;

public class OpenBoxDialogTest extends AppTest {

    private MainActivity main;

    private TextView startMain(String phone) {
        logIn(phone);
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the tagged fragment exists, since `findFragmentByTag` returns null before it
        // is added and `getView` would then fail.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("首页") != null);
        return main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.home_box_time_tv);
    }

    private static TaskItemBean tasks() {
        return App.getApi().GET_WelfareBox(SpUtil.getUserId()).toBlocking().first().getData().getLists().getLists();
    }

    private static long coins() {
        return App.getApi().GET_WelfareBox(SpUtil.getUserId()).toBlocking().first().getData().getLists().getCoins();
    }

    private static TaskReportBean report(int type, int coins, long readSeconds) {
        // Posts a task report as the signed-in user with the device id the app reports and channel
        // Umeng. The tests pass type 6 with 50 coins to open a box, and type 4 with 30 coins and
        // 60 seconds for reading.
        return App.getApi().POST_TaskReport(SpUtil.getUserId(), "5f3a9c1e7b2d4a60", type, coins, 0, "Umeng", null, readSeconds)
                .toBlocking().first();
    }

    @Test
    public void homeBoxOpensAfterTheAdForCoinsInTheBoxRangeAndCountsDownToTheNext() {
        TextView time = startMain("13800000101");
        // Waits until the box text shows its ready state before clicking.
        waitUntil(() -> "可开启".contentEquals(time.getText()));
        ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页")).getView().findViewById(R.id.home_box_image).performClick();
        // `idleFor` advances the main looper's clock by one second, running the delayed posts that
        // play and close the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the interstitial plays and closes
        int reward = Integer.parseInt(((TextView) dialog(OpenBoxDialog.class).findViewById(R.id.tvPoints)).getText().toString());
        // The drawn reward must lie in 38 to 108 inclusive; on failure the message shows the value
        // drawn.
        assertTrue(String.valueOf(reward), reward >= 38 && reward <= 108);
        // The account is new, so its whole balance is this one box reward.
        assertEquals(reward, coins());
        assertEquals(1, tasks().getOpen_box_task().getCompleted_count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the report's answer started the next box's ten minutes
        // One second after the next box's ten minutes start, the countdown reads between 09:50 and
        // 09:59, so only the prefix 09:5 is checked.
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("09:5"));
    }

    @Test
    public void theBoxsInterstitialReportsItsResponseAndShowButNoClickWhenItCloses() {
        TextView time = startMain("13800000105");
        waitUntil(() -> "可开启".contentEquals(time.getText()));
        // Lets pending answers land first, so the count taken next excludes events from startup.
        letAnswersLand();
        int earlier = ApiServer.received("open/event/log").size();
        main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.home_box_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the interstitial plays and closes
        dialog(OpenBoxDialog.class);
        letAnswersLand();
        // Skips events sent before the click and keeps those tagged with the Inter ad type. Names
        // are sorted so the check does not depend on send order.
        List<String> sent = ApiServer.received("open/event/log").stream().skip(earlier)
                .filter(e -> e.has("extra_params[ad_type]") && e.get("extra_params[ad_type]").getAsString().equals("Inter"))
                .map(e -> e.get("event_name").getAsString()).sorted().collect(Collectors.toList());
        assertEquals(List.of("AdRequest", "AdResponse", "AdShow"), sent);
    }

    @Test
    public void theBoxOpensOnlyWhenItsCountdownIsOver() {
        logIn("13800000102");
        // Opening a box through the API starts its countdown before the home page asks for it.
        assertEquals(0, report(6, 50, 0).getCode());
        TextView time = startMain("13800000102");
        // The page may read the full 10:00 or a later second, so both forms are accepted.
        waitUntil(() -> time.getText().toString().matches("10:00|09:\\d\\d")); // the box opened above counts down, from when the page asked
        int reports = ApiServer.received("mini/welfare/taskReport").size();
        main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.home_box_image).performClick();
        assertEquals(reports, ApiServer.received("mini/welfare/taskReport").size()); // no ad, no report
        // Ten minutes of looper time run the countdown out and return the box to its ready text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("可开启", time.getText().toString());
    }

    /**
     * Draws 200 times from the supplier and checks each draw lies within the rule's min and max
     * reward coins inclusive; a draw outside fails with the task name and value.
     */
    private static void assertDrawsWithin(ConfigBean.DataBean.ListItemBean rule, IntSupplier coins) {
        for (int i = 0; i < 200; i++) {
            int drawn = coins.getAsInt();
            assertTrue(rule.getTask_name() + " " + drawn, drawn >= rule.getMin_reward_coins() && drawn <= rule.getMax_reward_coins());
        }
    }

    @Test
    public void rewardsAreDrawnWithinTheServersTaskRules() {
        logIn("13800000104");
        ConfigurationUtils.flushConfiguration(Robolectric.buildActivity(Activity.class).setup().get());
        List<ConfigBean.DataBean.ListItemBean> rules = App.getApi().GET_ConfigInfo().toBlocking().first().getData().getLists();
        // Waits until the register coins match rule 0, which shows the flushed config has reached
        // `ConfigurationUtils`.
        waitUntil(() -> ConfigurationUtils.getNewRegCoins() == rules.get(0).getReward_coins());
        // Rules at indexes 2, 4 and 5 of the server's list are paired with the shared, ad and box
        // coin draws by position.
        assertDrawsWithin(rules.get(2), ConfigurationUtils::getSharedCoins);
        assertDrawsWithin(rules.get(4), ConfigurationUtils::getAdCoins);
        assertDrawsWithin(rules.get(5), ConfigurationUtils::getBoxCoins);
    }

    @Test
    public void welfarePageDoublesTheDaysRewardsAndClaimsAReadingReward() {
        startMain("13800000103");
        WebFragment welfare = (WebFragment) openTab(main, "福利");
        WebView page = welfare.getView().findViewById(R.id.webView);
        WebFragment.AndroidJs bridge = (WebFragment.AndroidJs) shadowOf(page).getJavascriptInterface("AndroidJs");
        // Bridge call 5 with an empty argument opens `DoublePointsDialog`; the same call later,
        // while doubling runs, only shows a toast.
        bridge.publicInteraction(5, "");
        dialog(DoublePointsDialog.class).dismiss();

        // A reading report of 30 coins for 60 seconds leaves a reading reward to claim.
        assertEquals(0, report(4, 30, 60).getCode());
        int rewardId = tasks().getRead_article_task().getTask_lists().get(0).getReward_id();
        // Bridge call 14 claims that reward by its id, with type 4 and 30 coins in the JSON.
        bridge.publicInteraction(14, "{\"reward_type\":4,\"reward_coin\":30,\"reward_id\":" + rewardId + "}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog(OpenBoxDialog.class);
        assertEquals(60, coins());
        // A claim status of 1 marks the first reading reward as claimed.
        assertEquals(1, tasks().getRead_article_task().getTask_lists().get(0).getClaime_status());

        // Counting toasts first lets the wait pick out the one from the repeated call.
        int toasts = ShadowToast.shownToastCount();
        bridge.publicInteraction(5, "");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("金币翻倍进行中", ShadowToast.getTextOfLatestToast());
    }
}
