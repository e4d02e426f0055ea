/*
 * Tests the 我的 tab for a signed-in user and for a guest. It checks the user header, the three
 * ViewPager2 pages and their fragment types, the three lists of the first page, the grey title of
 * a clicked row, and the screens that the settings, points and login buttons start. Signed-in
 * tests first make API calls with toBlocking().first(), so those calls have been answered before
 * the tab loads. titles joins each laid-out row's title, and each title ends with a semicolon.
 * showList taps a list button and forces the list's layout until that text matches.
 */
package com.news.nexafeed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.ui.activity.OneLoginActivity;
import com.news.nexafeed.ui.activity.SetActivity;
import com.news.nexafeed.ui.mine.MineItemFeedFragment;
import com.news.nexafeed.ui.mine.MineItemMediaFragment;
import com.news.nexafeed.ui.mine.widget.MyClassicsFooter;
import com.news.nexafeed.ui.mine.widget.MyClassicsHeader;
import com.news.nexafeed.utils.SpUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MineNewsFragmentTest extends AppTest {

    /**
     * Its shadow is read below for the activities that the buttons start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app and opens its 我的 tab. */
    private MineNewsFragment mineTab() {
        SpUtil.setPrefInt(app, "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineNewsFragment mine = (MineNewsFragment) openTab(main, "我的");
        waitUntil(() -> mine.getView() != null);
        return mine;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles shown by a feed page's list. */
    private static String titles(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            // A child without tv_title adds nothing, so a result such as "X;" means exactly one
            // titled row.
            out.append(title == null ? "" : title.getText() + ";");
        }
        return out.toString();
    }

    /** Taps a list's button, as RadioGroup.check would also report the old list and ask for it again, once earlier answers have landed. */
    private void showList(Fragment page, int index, String expected) {
        letAnswersLand();
        RadioGroup kinds = page.requireView().findViewById(R.id.titleContainer);
        kinds.getChildAt(index).performClick();
        waitUntil(() -> {
            // Measuring and laying out at 480 by 2000 px makes the list attach its rows as
            // children, which are all that titles reads.
            page.requireView().findViewById(R.id.recyclerView).measure(0, 0);
            page.requireView().findViewById(R.id.recyclerView).layout(0, 0, 480, 2000);
            return titles(page).equals(expected);
        });
    }

    @Test
    public void showsTheUserWithHisNewsPagesAndEntries() {
        // logIn's answer gives the new user's id, which every call that follows needs.
        String id = logIn("13700000061").getData().getUser_id();
        // These blocking calls are answered before the tab loads, so the lists below are not
        // empty.
        App.getApi().GET_ClickInfo(id, 1).toBlocking().first();
        App.getApi().POST_LikeUpdate(id, 0, 3).toBlocking().first();
        App.getApi().POST_CollectUpdate(id, 0, 5).toBlocking().first();
        MineNewsFragment mine = mineTab();
        View root = mine.requireView();
        // The name shows as 用户 followed by the user id once the profile answer has arrived.
        waitUntil(() -> text(root, R.id.tv_username).equals("用户" + id));
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_login_layout).getVisibility());
        assertEquals("0", text(root, R.id.tv_points));
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner).getVisibility());

        TabLayout tabs = root.findViewById(R.id.tab_layout_main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("小说", tabs.getTabAt(2).getTag());
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so "f0" is the
        // first page once it has been created.
        waitUntil(() -> mine.getChildFragmentManager().findFragmentByTag("f0") != null);
        Fragment news = mine.getChildFragmentManager().findFragmentByTag("f0");
        assertTrue(news instanceof MineItemFeedFragment);
        // Each of the first page's three list buttons must end with exactly one title showing.
        showList(news, 0, "新一代手机芯片发布，能效提升三成;");
        showList(news, 1, "家庭理财的三个基本习惯;");
        showList(news, 2, "城市马拉松报名人数创新高;");
        SmartRefreshLayout refresh = news.requireView().findViewById(R.id.mine_tab_smart_refresh);
        assertTrue(refresh.getRefreshHeader() instanceof MyClassicsHeader);
        assertTrue(refresh.getRefreshFooter() instanceof MyClassicsFooter);

        ViewPager2 pages = root.findViewById(R.id.view_pager);
        // Pages 1 and 2 are created only when selected, and passing false skips the scroll
        // animation.
        pages.setCurrentItem(1, false);
        waitUntil(() -> mine.getChildFragmentManager().findFragmentByTag("f1") instanceof MineItemMediaFragment);
        pages.setCurrentItem(2, false);
        waitUntil(() -> mine.getChildFragmentManager().findFragmentByTag("f2") instanceof MineItemMediaFragment);

        root.findViewById(R.id.iv_settings).performClick();
        // The started intent is read from the application's shadow.
        assertEquals(SetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.btn_get_points).performClick();
        assertEquals(NewWebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheClickedNewsShowsItsTitleGrey() {
        String id = logIn("13700000062").getData().getUser_id();
        App.getApi().GET_ClickInfo(id, 1).toBlocking().first();
        App.getApi().POST_LikeUpdate(id, 0, 3).toBlocking().first();
        MineNewsFragment mine = mineTab();
        waitUntil(() -> mine.getChildFragmentManager().findFragmentByTag("f0") != null);
        Fragment news = mine.getChildFragmentManager().findFragmentByTag("f0");
        showList(news, 0, "新一代手机芯片发布，能效提升三成;");
        RecyclerView list = news.requireView().findViewById(R.id.recyclerView);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        // The colour is kept from before the click, to compare with the first row of another list.
        int unread = title.getCurrentTextColor();
        list.getChildAt(0).performClick();
        // 0xFF666666 is an opaque grey, and the clicked title must take it right after the click.
        assertEquals(0xFF666666, title.getCurrentTextColor());

        showList(news, 2, "城市马拉松报名人数创新高;");
        // The first row of another list must show the colour from before the click, so the grey
        // stays with the clicked news only.
        assertEquals(unread, ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void guestSeesTheLoginLayout() {
        View root = mineTab().requireView();
        assertEquals(View.GONE, root.findViewById(R.id.mine_login_layout).getVisibility());
        View login = root.findViewById(R.id.btn_login_now);
        assertTrue(login.isShown());
        // Intents started earlier are drained, so the next intent read is the one from the login
        // tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts
        }
        login.performClick();
        assertEquals(OneLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
