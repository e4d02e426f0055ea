/*
 * Tests the home tab of the main screen. The category tabs are built from the server, or from the
 * cached "home_title" list when the server cannot be reached. The screen must survive a cache
 * whose first category is no news feed or that is empty. The home box countdown is checked across
 * the welfare page's EventBus update, background and foreground moves, and the destruction of the
 * screen. The test also counts the UPDATE_DATA receiver the screen registers. The process
 * lifecycle is one registry for the whole process, so the @After method leaves it at CREATED, and
 * tests that stop ApiServer restart it in a finally block.
 */
package com.news.nexafeed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeTabPagerAdapter;
import com.news.nexafeed.entry.HomeTitleData;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.SearchActivity;
import com.news.nexafeed.ui.activity.hot.HotListFragment;
import com.news.nexafeed.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

public class HomeFragmentTest extends AppTest {

    /** Starts the app's main screen on its 首页 tab and waits until the home pager has pages. */
    public static ViewPager startHome() {
        SpUtil.setPrefInt(App.getAppContext(), "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_home);
        // The adapter may be set only after setup returns, once the categories are in, so the wait
        // requires a non-null adapter that has pages.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return pager;
    }

    public static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // String.valueOf turns a null title into "null" instead of throwing, so a missing
            // title shows up in a failed comparison.
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    @Test
    public void buildsTheTabsFromTheServersCategories() {
        ViewPager pager = startHome();
        // The test waits for 热榜 to appear in the tabs before it reads their order.
        waitUntil(() -> titles(pager).contains("热榜"));
        List<String> titles = titles(pager);
        assertEquals(List.of("推荐", "热榜", "开聊", "小说"), titles.subList(0, 4));
        HomeTabPagerAdapter adapter = (HomeTabPagerAdapter) pager.getAdapter();
        assertEquals(HomeCategoryFragment.class, adapter.getItem(0).getClass());
        assertEquals(HotListFragment.class, adapter.getItem(1).getClass());
        assertEquals(ViewPointFragment.class, adapter.getItem(2).getClass());
        // 科技 is found by name instead of by position, so the test does not depend on where it sits
        // after the first four tabs.
        assertEquals(HomeCategoryFragment.class, adapter.getItem(titles.indexOf("科技")).getClass());
        HomeTitleData.ListBean cached = SpUtil.getEntity(App.getAppContext(), "home_title", HomeTitleData.ListBean.class);
        // The cache under "home_title" holds one entry per tab shown.
        assertEquals(titles.size(), cached.getLists().size());
        pager.setCurrentItem(titles.indexOf("科技"));
        waitUntil(() -> adapter.getItem(pager.getCurrentItem()).getView() != null);
        RecyclerView news = adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.recycle_view);
        // The chosen tab's page is built once it is selected, and its list must reach four rows.
        waitUntil(() -> news.getAdapter().getItemCount() == 4);

        ((View) pager.getParent()).findViewById(R.id.fh_f_search).performClick();
        // The search button sits in the pager's parent view, outside any page; the started intent
        // is read from the activity that hosts the pages.
        Intent search = shadowOf(adapter.getItem(0).requireActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void showsTheCachedCategoriesWhenTheServerCannotBeReached() throws Exception {
        HomeTitleData.ListBean cached = new com.google.gson.Gson().fromJson(
                "{\"lists\":[{\"id\":1,\"name\":\"推荐\"},{\"id\":7,\"name\":\"体育\"}]}", HomeTitleData.ListBean.class);
        // The cache is saved before the server stops, so the cache is the only source the two tabs
        // can come from.
        SpUtil.saveEntity(App.getAppContext(), "home_title", cached);
        ApiServer.stop();
        try {
            ViewPager pager = startHome();
            assertEquals(List.of("推荐", "体育"), titles(pager));
        } finally {
            // The server is restarted whatever the outcome, for the tests that follow.
            startServer();
        }
    }

    /** The categories the server sent, here from the cache, may start with a page that is no news list (热榜) or be none: the home screen shows them and the app goes on. */
    @Test
    public void aFirstCategoryThatIsNoNewsFeedOrNoCategoryAtAllStillShowsTheHomeScreen() throws Exception {
        // Crashes passed to this thread's handler are collected instead of failing at once, so
        // both cached lists are tried and the crashes are checked at the end.
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a device each one ends the app
        ApiServer.stop();
        try {
            for (String lists : List.of("[{\"id\":2,\"name\":\"热榜\"},{\"id\":1,\"name\":\"推荐\"}]", "[]")) {
                SpUtil.saveEntity(App.getAppContext(), "home_title", new com.google.gson.Gson().fromJson(
                        "{\"lists\":" + lists + "}", HomeTitleData.ListBean.class));
                SpUtil.setPrefInt(App.getAppContext(), "KeyFirst", 1);
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                // Pending answers land both before and after the broadcast, so the screen has
                // settled first on the cached list and then on its reaction to the chosen
                // interests.
                letAnswersLand();
                LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("UPDATE_DATA")); // the interests were chosen
                letAnswersLand();
                // An empty cached list must give a pager with no tabs; the other list keeps its
                // order, with 热榜 first.
                assertEquals(lists.equals("[]") ? List.of() : List.of("热榜", "推荐"), titles(main.findViewById(R.id.vp_home)));
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
            startServer();
        }
        // This is checked after the finally block, so the handler and the server are reset even
        // when a crash was recorded.
        assertEquals(List.of(), crashes);
    }

    /** The app's process lifecycle, which Robolectric leaves INITIALIZED; a test that moves it leaves the app in the background. */
    private static LifecycleRegistry appLifecycle() {
        // The cast holds because ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, and its
        // setCurrentState lets a test move the state by hand.
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    @After
    public void sendTheAppToTheBackground() {
        // The state is lowered only when a test raised it to CREATED or beyond; a registry still
        // at INITIALIZED is left as it is.
        if (appLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            appLifecycle().setCurrentState(Lifecycle.State.CREATED);
        }
    }

    /** The app goes to the background and comes back, as ProcessLifecycleOwner tells its observers. */
    private static void toTheBackgroundAndBack() {
        // From RESUMED, moving to CREATED sends ON_PAUSE and ON_STOP, and moving back sends
        // ON_START and ON_RESUME.
        appLifecycle().setCurrentState(Lifecycle.State.CREATED);
        appLifecycle().setCurrentState(Lifecycle.State.RESUMED);
    }

    /** Signs a user in who has just opened a box and starts the main screen, whose home box counts down to the next. */
    private static ActivityController<MainActivity> startWithBoxCountdown(String phone) {
        logIn(phone);
        // The task report is sent and awaited with toBlocking().first() before the screen starts,
        // so its answer is in before the home box loads.
        App.getApi().POST_TaskReport(SpUtil.getUserId(), "5f3a9c1e7b2d4a60", 6, 50, 0, "Umeng", null, 0L).toBlocking().first();
        SpUtil.setPrefInt(App.getAppContext(), "KeyFirst", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The pattern accepts 10:00 or any 09:ss, which means a ten-minute countdown that has run
        // for less than a minute.
        waitUntil(() -> home(main).getView() != null
                && ((TextView) home(main).getView().findViewById(R.id.home_box_time_tv)).getText().toString().matches("10:00|09:\\d\\d"));
        return main;
    }

    private static HomeFragment home(ActivityController<MainActivity> main) {
        return (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("首页");
    }

    private static void closeTheBoxAndWait(View home) {
        home.findViewById(R.id.home_box_close_icon).performClick();
        // Three seconds of main-looper time let any pending countdown tick run before visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aClosedBoxStaysClosedAfterTheWelfarePageUpdatedItsCountdown() {
        View home = home(startWithBoxCountdown("13800000201")).getView();
        // The open-box task from the welfare box answer is posted on the default EventBus, so it
        // reaches the home screen as the welfare page's update would.
        EventBus.getDefault().post(App.getApi().GET_WelfareBox(SpUtil.getUserId()).toBlocking().first()
                .getData().getLists().getLists().getOpen_box_task()); // as the welfare page does with each reward's answer
        closeTheBoxAndWait(home);
        assertEquals(View.GONE, home.findViewById(R.id.home_box_image).getVisibility());
    }

    @Test
    public void aClosedBoxStaysClosedWhenTheAppComesBackToTheForeground() {
        // The state is raised to RESUMED before the screen starts, so the moves in
        // toTheBackgroundAndBack start from the foreground.
        appLifecycle().setCurrentState(Lifecycle.State.RESUMED);
        View home = home(startWithBoxCountdown("13800000202")).getView();
        TextView time = home.findViewById(R.id.home_box_time_tv);
        toTheBackgroundAndBack();
        String shown = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, time.getText().toString()); // the countdown goes on in the foreground
        closeTheBoxAndWait(home);
        toTheBackgroundAndBack();
        // Three seconds after the return, the closed box must still be hidden while the countdown
        // runs on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, home.findViewById(R.id.home_box_image).getVisibility());
    }

    @Test
    public void aDestroyedHomeScreenCountsNoBoxDownWhenTheAppComesBack() {
        appLifecycle().setCurrentState(Lifecycle.State.RESUMED);
        ActivityController<MainActivity> main = startWithBoxCountdown("13800000203");
        TextView time = home(main).getView().findViewById(R.id.home_box_time_tv);
        // The activity goes through pause, stop and destroy; the TextView reference is kept so its
        // text can still be read afterwards.
        main.pause().stop().destroy();
        String shown = time.getText().toString();
        toTheBackgroundAndBack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Unchanged text shows that nothing updated the destroyed screen's view after the app came
        // back.
        assertEquals(shown, time.getText().toString());
    }

    /** The receivers that LocalBroadcastManager keeps for "UPDATE_DATA", which MainActivity sends when the user has chosen interests. */
    private static int interestReceivers() {
        // mActions is LocalBroadcastManager's private map from each action to its receivers, read
        // through Robolectric's ReflectionHelpers; getOrDefault gives zero when no receiver is
        // left.
        Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(App.getAppContext()), "mActions");
        return actions.getOrDefault("UPDATE_DATA", List.of()).size();
    }

    @Test
    public void theHomeScreenHearsChosenInterestsOnceAndNoMoreOnceDestroyed() {
        // The count is taken before the screen starts, so only the change this screen makes is
        // measured.
        int before = interestReceivers();
        SpUtil.setPrefInt(App.getAppContext(), "KeyFirst", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab is shown again after another tab; the count must still rise by exactly one,
        // not by one for each time the tab is shown.
        openTab(main.get(), "助手");
        tapTab(main.get(), "首页");
        waitUntil(() -> home(main).getView() != null);
        assertEquals(before + 1, interestReceivers());
        main.pause().stop().destroy();
        // Destroying the activity must remove the receiver again.
        assertEquals(before, interestReceivers());
    }
}
