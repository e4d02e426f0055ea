package com.news.nexafeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TabHost;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.news.nexafeed.adapter.HomeTabPagerAdapter;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.widget.CustomFragmentTabHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import apistub.ApiServer;

/**
 * Runs a test against the app as it starts on a device, with the API stand-in (stubs/server) started
 * on a free port and the app pointed at it by the nexafeed.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Requests of the app (RxJava's io scheduler runs them) that have not yet handed their answer to the main looper. */
    private static final AtomicInteger requests = new AtomicInteger();
    private static final ExecutorService requestThreads = Executors.newCachedThreadPool();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("nexafeed.server", ApiServer.start(0));
    }

    /** Scrolls a list to its end with the server stand-in stopped, lets the failed request land, then starts the server again where the app's client points. */
    public void scrollToTheEndWithoutServer(RecyclerView list) throws Exception {
        ApiServer.stop();
        try {
            list.scrollBy(0, 100_000);
            letAnswersLand();
        } finally {
            ApiServer.start(URI.create(System.getProperty("nexafeed.server")).getPort());
        }
    }

    @BeforeClass
    public static void countRequests() {
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(request -> {
            requests.incrementAndGet();
            requestThreads.execute(() -> {
                try {
                    request.run();
                } finally {
                    requests.decrementAndGet();
                }
            });
        }));
    }

    /**
     * A device has an Android id, which Settings.System also answers (it hands keys that moved to
     * Secure on); Robolectric's has none until one is set.
     */
    @Before
    public void setAndroidId() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
    }

    /** FileProvider keeps the paths of the first data folder it saw; Robolectric gives each test a new one. */
    @Before
    public void forgetFileProviderPaths() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** EventBus.getDefault() outlives a test; screens of earlier tests would still answer its events. */
    @Before
    public void newEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** DoubleClickUtil's last tap outlives a test; a tap in an earlier test would swallow this one's first. */
    @Before
    public void forgetLastTap() {
        ReflectionHelpers.setStaticField(DoubleClickUtil.class, "lastClickTime", 0L);
    }

    /**
     * Answers on their way when a test ends would land in the next one, even while Robolectric sets
     * it up, on this test's screens: the test lets its requests and image loads land first.
     */
    @After
    public void letAnswersLand() {
        waitUntil(() -> requests.get() == 0 && imageLoads() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Glide's image loads whose result has not yet reached the main looper. */
    private static int imageLoads() {
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        return glide == null ? 0 : ReflectionHelpers.<Map<?, ?>>getField(ReflectionHelpers.getField(glide, "engine"), "jobs").size();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Signs a user in by SMS code through the app's ApiService and keeps the answer under the keys
     * the login screens use, for tests of what a signed-in user does.
     */
    public static LoginData logIn(String phone) {
        App.getApi().GET_SendCode(phone).toBlocking().first();
        LoginData login = App.getApi().GET_Login(phone, ApiServer.smsCode(phone), 0, "", "", "Umeng")
                .toBlocking().first();
        SpUtil.saveEntity(App.getAppContext(), "user_info", login);
        SpUtil.saveEntity(App.getAppContext(), "session_id", login.getData().getSession_token());
        return login;
    }

    /** Taps a tab of the main screen and hands back its fragment once the tab host has made it. */
    public static Fragment openTab(MainActivity main, String tag) {
        tapTab(main, tag);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the indicator of a main tab in the tab bar, as a finger does. */
    public static void tapTab(MainActivity main, String tag) {
        CustomFragmentTabHost host = main.findViewById(android.R.id.tabhost);
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(host, "mTabSpecs");
        for (int i = 0; i < specs.size(); i++) {
            if (specs.get(i).getTag().equals(tag)) {
                host.getTabWidget().getChildTabViewAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + tag);
    }

    /** Whether the home pager has its pages and the first one, the feed, has news: more rows than its refresh header and load-more footer. */
    public static boolean feedShown(ViewPager home) {
        return home.getAdapter() != null && ((HomeTabPagerAdapter) home.getAdapter()).getItem(0).getView() != null
                && homeFeed(home).getAdapter().getItemCount() > 2;
    }

    /** The home pager's first page's list, the feed. */
    public static RecyclerView homeFeed(ViewPager home) {
        return ((HomeTabPagerAdapter) home.getAdapter()).getItem(0).getView().findViewById(R.id.recycle_view);
    }

    /**
     * Waits until a dialog of that kind shows and hands back the latest one: dialogs that other
     * answers open (the interests, the update, the week's check-in) may show after it.
     */
    public static <T extends Dialog> T dialog(Class<T> kind) {
        Predicate<Dialog> shown = d -> kind.isInstance(d) && d.isShowing();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(shown));
        return kind.cast(ShadowDialog.getShownDialogs().stream().filter(shown).reduce((a, b) -> b).get());
    }

    /** Runs the main looper until the condition holds: the server answers on other threads, later on a busy machine. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
