/*
 * Checks that the home screen's hot button starts HotListActivity and that each row of the hot
 * list starts the screen its entry points to, with the extra that screen needs. The static tap
 * helper scrolls a row into view, lets the row's debounce run out and pops the intent that was
 * started. This lets the test make several taps on one screen in a row. The test taps row 6 before
 * and after logIn, so the row's target depends on whether the user is signed in.
 */
package com.news.nexafeed.ui.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.news.nexafeed.ui.activity.LoginActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.ui.activity.OutWebActivity;
import com.news.nexafeed.ui.activity.SearchActivity;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class HotListFragmentTest extends AppTest {

    /** Taps row (1 = the first item) once the row's tap debounce has passed, and returns the screen it starts. */
    public static Intent tap(Activity screen, RecyclerView list, int row) {
        list.scrollToPosition(row);
        // Scrolling alone may leave the holder unbuilt, so the helper polls until the row has one
        // before it clicks.
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        // One second of main-looper time passes before each click, so taps the test makes back to
        // back all fall outside the row's debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's result is read once,
        // and null means the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void opensFromTheHomeHotButtonAndSendsEachJumpWhereItGoes() {
        SpUtil.setPrefInt(App.getAppContext(), "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Until the button is first tapped, its animation shows in place of the static button.
        main.findViewById(R.id.home_hot_btn).findViewById(R.id.animation_view).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HotListActivity.class.getName(), opened.getComponent().getClassName());

        HotListActivity screen = Robolectric.buildActivity(HotListActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // All eleven rows must be loaded before any tap, so every row tapped below, up to row 9,
        // exists.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        Intent doc = tap(screen, list, 1);
        assertEquals(HomeNewsDetailActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(1L, doc.getLongExtra("id", 0));
        Intent search = tap(screen, list, 5);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("汽车", search.getStringExtra("value"));
        assertEquals(LoginActivity.class.getName(), tap(screen, list, 6).getComponent().getClassName());
        Intent ai = tap(screen, list, 7);
        assertEquals(NewWebActivity.class.getName(), ai.getComponent().getClassName());
        assertEquals(System.getProperty("nexafeed.server") + "ai/", ai.getStringExtra("url"));
        Intent out = tap(screen, list, 9);
        assertEquals(OutWebActivity.class.getName(), out.getComponent().getClassName());
        assertEquals(System.getProperty("nexafeed.server") + "web/weather.html", out.getStringExtra("url"));

        // Row 6 sent a guest to LoginActivity above; once signed in, the same row must open the
        // welfare page in NewWebActivity instead.
        logIn("13800000011");
        Intent inner = tap(screen, list, 6);
        assertEquals(NewWebActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals(System.getProperty("nexafeed.server") + "web/#/pages/newWelfare/index", inner.getStringExtra("url"));
    }
}
