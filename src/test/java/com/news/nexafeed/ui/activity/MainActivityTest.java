/*
 * Starts MainActivity with KeyFirst set and checks its tab host. There are five tabs normally and
 * four when KeyAISwitch is false. A guest tapping the welfare or assistant tab is sent to
 * OneLoginActivity while the selection stays on the home tab. A new user's interest picker caps
 * the choice at five, saves the picks and reloads the home feed. startMain returns the tab host,
 * whose context is the activity.
 */
package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.fragment.HomeFragment;
import com.news.nexafeed.ui.fragment.MineNewsFragment;
import com.news.nexafeed.ui.fragment.VideoFragment;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.widget.CustomFragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class MainActivityTest extends AppTest {

    private static CustomFragmentTabHost startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // KeyFirst is stored before each start, so every test begins from the same stored state.
        SpUtil.setPrefInt(app, "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(android.R.id.tabhost);
    }

    @Test
    public void buildsFiveTabsWithTheirFragments() {
        CustomFragmentTabHost host = startMain();
        MainActivity main = (MainActivity) host.getContext();
        // Opening the mine tab last leaves the fifth tab, index 4, selected and the home tab not.
        assertEquals(5, host.getTabWidget().getTabCount());
        assertEquals(HomeFragment.class, openTab(main, "首页").getClass());
        assertEquals(VideoFragment.class, openTab(main, "视频").getClass());
        assertEquals(MineNewsFragment.class, openTab(main, "我的").getClass());
        assertTrue(host.getTabWidget().getChildTabViewAt(4).isSelected());
        assertFalse(host.getTabWidget().getChildTabViewAt(0).isSelected());
    }

    @Test
    public void buildsFourTabsWhenTheAiSwitchIsOff() {
        SpUtil.saveEntity(RuntimeEnvironment.getApplication(), "KeyAISwitch", false);
        CustomFragmentTabHost host = startMain();
        assertEquals(4, host.getTabWidget().getTabCount());
        // With the AI switch stored as false, one tab is dropped, and index 1 is still the video
        // tab.
        host.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals("视频", host.getCurrentTabTag());
    }

    @Test
    public void aGuestTappingWelfareOrAssistantIsSentToLoginAndStaysOnTheTabBefore() {
        CustomFragmentTabHost host = startMain();
        MainActivity main = (MainActivity) host.getContext();
        tapTab(main, "福利");
        // The welfare tap starts OneLoginActivity at once, and the tab stays on the home tab.
        assertEquals(OneLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("首页", host.getCurrentTabTag());
        // The first tap on 助手 opens the login 500 ms later.
        tapTab(main, "助手");
        // Idles 500 ms of looper time so the delayed login start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(OneLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("首页", host.getCurrentTabTag());
        assertTrue(host.getTabWidget().getChildTabViewAt(0).isSelected());
    }

    @Test
    public void aNewUserPicksAtMostFiveInterestsAndTheFeedFollows() {
        logIn("13800000013");
        CustomFragmentTabHost host = startMain();
        ViewPager pager = ((MainActivity) host.getContext()).findViewById(R.id.vp_home);
        waitUntil(() -> feedShown(pager)); // the feed asked for before the picking is back, so it can't land after the picked one
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.gridLayout) != null));
        Dialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.gridLayout) != null).findFirst().get();
        ViewGroup interests = picker.findViewById(R.id.gridLayout);
        // Taps six cells; the sixth, index 0, would exceed the limit of five, so it is refused
        // with a toast and stays unselected.
        for (int i : new int[]{2, 3, 4, 5, 6, 0}) {
            interests.getChildAt(i).performClick();
        }
        assertEquals("最多只能选择5", ShadowToast.getTextOfLatestToast());
        assertFalse(interests.getChildAt(0).isSelected());
        picker.findViewById(R.id.ds_btn_yes).performClick();
        // The five accepted cells, indices 2 to 6, are saved under KeySInfo as the ids 8 to 12.
        assertEquals(List.of("8", "9", "10", "11", "12"), SpUtil.getList(host.getContext(), "KeySInfo", new TypeToken<List<String>>() {
        }.getType()));
        // The home feed reloads for the picks, and the item at position 1 changes to the expected
        // title.
        waitUntil(() -> {
            RecyclerView.ViewHolder first = homeFeed(pager).findViewHolderForAdapterPosition(1);
            TextView title = first == null ? null : first.itemView.findViewById(R.id.tv_title);
            return title != null && title.getText().toString().equals("家庭理财的三个基本习惯");
        });
    }
}
