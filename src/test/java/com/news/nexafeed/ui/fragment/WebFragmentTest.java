/*
 * Exercises WebFragment inside MainActivity with a shadowed WebView that records each loadUrl
 * call, putting "javascript:" calls into scripts and the rest into pages. Each test logs a user
 * in, opens MainActivity and waits for the home pager. It then opens a bottom tab and either
 * checks the URLs and cookies loaded or calls the AndroidJs bridge through publicInteraction with
 * a numeric type and a JSON or plain argument. Assertions read the recorded lists, the next
 * started activity, the tab host's current tab, dialogs, toasts, the content resolver and requests
 * received by ApiServer.
 */
package com.news.nexafeed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.dialog.DoublePointsDialog;
import com.news.nexafeed.dialog.OpenBoxDialog;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.ui.activity.WithdrawalActivity;
import com.news.nexafeed.util.Constant;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.widget.CustomFragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/**
 * Registering Page as a shadow makes every WebView in these tests record its loads, including
 * those made by NewWebActivity.
 */
@Config(shadows = WebFragmentTest.Page.class)
public class WebFragmentTest extends AppTest {

    /** A WebView that keeps the pages it loads and the scripts the app runs in them. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * These lists are static and outlive any one WebView, so they gather loads from every page
         * in a test and must be cleared before each test.
         */
        static final List<String> pages = new ArrayList<>();
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            (url.startsWith("javascript:") ? scripts : pages).add(url.replaceFirst("^javascript:", ""));
            super.loadUrl(url);
        }
    }

    private LoginData user;
    private MainActivity main;

    @Before
    public void openMain() {
        // Clearing here keeps one test's loads from leaking into the next, since the lists are
        // static.
        Page.pages.clear();
        Page.scripts.clear();
        user = logIn("13800000061");
        // The "KeyFirst" preference is written before the activity is built, so MainActivity can
        // read it during setup.
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager home = main.findViewById(R.id.vp_home);
        waitUntil(() -> home.getChildCount() > 0); // the home page's first category is on screen
    }

    private static WebView page(WebFragment fragment) {
        return fragment.getView().findViewById(R.id.webView);
    }

    private static WebFragment.AndroidJs bridge(WebFragment fragment) {
        // The bridge is the object registered on the shadowed WebView under the name "AndroidJs",
        // so tests call the same methods page script would.
        return (WebFragment.AndroidJs) shadowOf(page(fragment)).getJavascriptInterface("AndroidJs");
    }

    private static void run(Duration time) {
        // Advances the main looper's clock by the given time and runs work posted within it; it is
        // used after bridge calls whose effects the assertions only see after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void welfareTabLoadsTheWelfarePageForTheUserWithTheCookies() {
        WebFragment welfare = (WebFragment) openTab(main, "福利");
        String url = welfare.getUrl();
        // Exactly one page load must have happened: opening the tab loads its URL once.
        assertEquals(List.of(url), Page.pages);
        // The URL must carry the device id, the user's id and session token, and the version; the
        // channel value is left unchecked by splitting the check into a prefix and a suffix.
        assertTrue(url, url.startsWith(System.getProperty("nexafeed.server") + "web/#/pages/newWelfare/index?deviceid=5f3a9c1e7b2d4a60&userid="
                + user.getData().getUser_id() + "&version=1.0.0&sessionId=" + user.getData().getSession_token() + "&channel="));
        assertTrue(url, url.endsWith("&from=bottomnavbar"));
        // Hiding and then showing the fragment must make it run refreshNewsH5() in the page, so
        // the last recorded script is checked.
        main.getSupportFragmentManager().beginTransaction().hide(welfare).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(welfare).commitNow();
        assertEquals("refreshNewsH5()", Page.scripts.get(Page.scripts.size() - 1));
        // The cookies read for the server's ai/ path must include the user's id and os=android.
        String cookies = CookieManager.getInstance().getCookie(System.getProperty("nexafeed.server") + "ai/");
        assertTrue(cookies, cookies.contains("user_id=" + user.getData().getUser_id()) && cookies.contains("os=android"));
    }

    @Test
    public void aiTabHostsTheAiPage() {
        AIHomeFragment ai = (AIHomeFragment) openTab(main, "助手");
        // The WebFragment is a child of AIHomeFragment in fragment_container and is not there at
        // once, so the test waits for it.
        waitUntil(() -> ai.getChildFragmentManager().findFragmentById(R.id.fragment_container) != null);
        WebFragment page = (WebFragment) ai.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(System.getProperty("nexafeed.server") + "ai/?from=bottomnavbar", page.getUrl());
        assertTrue(Page.pages.contains(page.getUrl()));
    }

    @Test
    public void pageNavigatesThroughTheBridge() {
        WebFragment.AndroidJs welfare = bridge((WebFragment) openTab(main, "福利"));
        CustomFragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Type 3 with an empty argument must start WithdrawalActivity.
        welfare.publicInteraction(3, "");
        assertEquals(WithdrawalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Type 15 takes a JSON url that has no user id in it, so the userid found in the started
        // intent's url must have been added by the bridge.
        welfare.publicInteraction(15, "{\"url\":\"" + System.getProperty("nexafeed.server") + "web/#/pages/share/index?state=0\"}");
        Intent second = shadowOf(main).getNextStartedActivity();
        assertTrue(second.getStringExtra("url"), second.getStringExtra("url").contains("userid=" + user.getData().getUser_id()));
        // Type 1 must bring the tab host back to tab 0, which is seen only after the looper runs
        // for a second.
        welfare.publicInteraction(1, "");
        run(Duration.ofSeconds(1));
        assertEquals(0, host.getCurrentTab());

        // The intent from type 15 is replayed into a real NewWebActivity to check that its
        // fragment loads the same url.
        NewWebActivity web = Robolectric.buildActivity(NewWebActivity.class, second).setup().get();
        waitUntil(() -> web.getWebFragment().getView() != null);
        assertEquals(second.getStringExtra("url"), web.getWebFragment().getUrl());
        assertTrue(Page.pages.contains(web.getWebFragment().getUrl()));
        // Type 13 with page "welfare" must finish the web activity and, after a second, move
        // MainActivity's host to tab 2.
        bridge(web.getWebFragment()).publicInteraction(13, "{\"page\":\"welfare\"}");
        run(Duration.ofSeconds(1));
        assertTrue(web.isFinishing());
        assertEquals(2, host.getCurrentTab());
        NewWebActivity again = Robolectric.buildActivity(NewWebActivity.class, second).setup().get();
        // With page "home" the same type starts MainActivity instead; type 4 then finishes the
        // activity.
        bridge(again.getWebFragment()).publicInteraction(13, "{\"page\":\"home\"}");
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        bridge(again.getWebFragment()).publicInteraction(4, "");
        assertTrue(again.isFinishing());
    }

    @Test
    public void pageStartsTheRewardsThroughTheBridge() {
        waitUntil(() -> main.findViewById(R.id.home_box_image).getVisibility() == View.VISIBLE); // the home box, which takes the next box's countdown
        WebFragment welfare = (WebFragment) openTab(main, "福利");
        // Type 5 must show a DoublePointsDialog.
        bridge(welfare).publicInteraction(5, "");
        dialog(DoublePointsDialog.class);
        // The report count is taken first so that the wait below detects a new taskReport request
        // rather than an earlier one.
        int reports = ApiServer.received("mini/welfare/taskReport").size();
        bridge(welfare).publicInteraction(6, "{\"reward_type\":5,\"reward_coin\":40}");
        waitUntil(() -> ApiServer.received("mini/welfare/taskReport").size() > reports); // the reward arrived
        // Ten seconds of looper time let the reward flow reach an OpenBoxDialog, which is
        // dismissed before type 14 opens another.
        run(Duration.ofSeconds(10));
        dialog(OpenBoxDialog.class).dismiss();
        bridge(welfare).publicInteraction(14, "{\"reward_type\":6,\"reward_coin\":50}");
        run(Duration.ofSeconds(1));
        dialog(OpenBoxDialog.class);
        // The countdown must lie above 500 and at most 600.
        long countdown = bridge(welfare).getNativeCountdown();
        assertTrue(String.valueOf(countdown), countdown > 500 && countdown <= 600); // the next box, just opened

        // Scripts are cleared so the exact two calls that type 16 triggers can be compared in
        // order.
        Page.scripts.clear();
        bridge(welfare).publicInteraction(16, "");
        waitUntil(() -> Page.scripts.size() == 2);
        assertEquals(List.of("showWithdrawModal({\"msg\":\"success\"})", "javaCallJs({\"type\":2})"), Page.scripts);
    }

    @Test
    public void pageSetsTheCheckInReminderAndCallsWeChat() {
        WebFragment welfare = (WebFragment) openTab(main, "福利");
        // Calendar permissions are granted before type 8, whose argument "1" turns the reminder on
        // and reports signremind 1 back to the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        bridge(welfare).publicInteraction(8, "1");
        assertEquals("javaCallJs({\"type\":1,\"signremind\":1})", Page.scripts.get(Page.scripts.size() - 1));
        // A cursor with one event whose rule is FREQ=DAILY is returned for the events URI, so type
        // 9 finds a reminder and reports signremind 1.
        RoboCursor event = new RoboCursor();
        event.setColumnNames(List.of(CalendarContract.Events._ID, CalendarContract.Events.RRULE));
        event.setResults(new Object[][]{{1L, "FREQ=DAILY"}});
        shadowOf(main.getContentResolver()).setCursor(CalendarContract.Events.CONTENT_URI, event);
        bridge(welfare).publicInteraction(9, "");
        assertEquals("javaCallJs({\"type\":1,\"signremind\":1})", Page.scripts.get(Page.scripts.size() - 1));
        // Type 8 with "0" turns the reminder off: signremind 0 is reported and exactly one URI is
        // deleted through the resolver.
        bridge(welfare).publicInteraction(8, "0");
        assertEquals("javaCallJs({\"type\":1,\"signremind\":0})", Page.scripts.get(Page.scripts.size() - 1));
        assertEquals(1, shadowOf(main.getContentResolver()).getDeletedUris().size());

        bridge(welfare).publicInteraction(11, "");
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName()); // the bind request
        // Type 12 takes a title, desc and link; here it must end in the toast "未安装微信" checked
        // below.
        bridge(welfare).publicInteraction(12, "{\"title\":\"邀请\",\"desc\":\"一起读资讯\",\"link\":\"https://web.sample-host.example/\"}");
        // The toast uses a custom view, so its text is read from dialog_loading_text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_loading_text);
        assertEquals("未安装微信", toast.getText().toString());
    }
}
