package com.news.nexafeed.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.ui.activity.DramaDetailActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the 小说 and 短剧 sub-tabs open comes back on the Mine tab's novel and drama pages. */
public class MineItemMediaFragmentTest extends AppTest {
    private MainActivity main;

    @Before
    public void startMain() {
        logIn("13800000029");
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> homePager().getAdapter() != null);
    }

    private ViewPager homePager() {
        return main.getSupportFragmentManager().findFragmentByTag("首页").requireView().findViewById(R.id.vp_home);
    }

    /** Shows the home page with the given title and hands back its list. */
    private ListView homePage(String title) {
        ViewPager pager = homePager();
        int i = 0;
        while (!title.equals(pager.getAdapter().getPageTitle(i))) {
            i++;
        }
        pager.setCurrentItem(i);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        waitUntil(() -> page.getView() != null);
        return (ListView) page.requireView();
    }

    /** Shows the Mine tab's page at position (1 dramas, 2 novels). */
    private MineItemMediaFragment mineMediaPage(int position) {
        Fragment mine = openTab(main, "我的");
        waitUntil(() -> mine.getView() != null);
        ((ViewPager2) mine.requireView().findViewById(R.id.view_pager)).setCurrentItem(position, false);
        FragmentManager pages = mine.getChildFragmentManager();
        waitUntil(() -> pages.findFragmentByTag("f" + position) != null && pages.findFragmentByTag("f" + position).getView() != null);
        return (MineItemMediaFragment) pages.findFragmentByTag("f" + position);
    }

    /** Shows the Mine tab's page at position and hands back its list once filled. */
    private RecyclerView minePage(int position) {
        RecyclerView list = mineMediaPage(position).requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_media_name)).getText().toString();
    }

    @Test
    public void storyReadOnTheNovelTabReopensFromTheMineHistory() {
        ListView stories = homePage("小说");
        String title = (String) stories.getItemAtPosition(1);
        stories.performItemClick(stories.getChildAt(1), 1, 1);
        assertEquals(title, ShadowToast.getTextOfLatestToast());

        RecyclerView history = minePage(2);
        assertEquals(title, name(history, 0));
        ShadowToast.reset();
        history.getChildAt(0).performClick();
        assertEquals(title, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dramaWatchedOnTheDramaTabOpensItsEpisodesFromTheMineHistory() {
        ListView dramas = homePage("短剧");
        String title = (String) dramas.getItemAtPosition(2);
        dramas.performItemClick(dramas.getChildAt(2), 2, 2);

        RecyclerView history = minePage(1);
        assertEquals(title, name(history, 0));
        history.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaDetailActivity.class.getName(), detail.getComponent().getClassName());
        DramaDetailActivity activity = Robolectric.buildActivity(DramaDetailActivity.class, detail).setup().get();
        ListView episodes = (ListView) activity.getSupportFragmentManager().findFragmentByTag("drama_detail_fragment").requireView();
        assertEquals("▶ " + title + " 第1集", episodes.getItemAtPosition(0));
    }

    /** The list last chosen on a page (a view id) is chosen again by its place when the Mine tab comes back. */
    @Test
    public void theChosenListComesBackWithTheMineTab() throws Exception {
        MineItemMediaFragment dramas = mineMediaPage(1);
        Fragment news = dramas.getParentFragmentManager().findFragmentByTag("f0");
        // The tab's first page has its (empty) news history: a tab left while that page loads keeps its loading view.
        waitUntil(() -> news.getView() != null && news.getView().findViewById(R.id.tv_empty_message) != null);
        Thread.sleep(600); // the lists' choice is debounced by half a second of wall time
        ((RadioGroup) dramas.requireView().findViewById(R.id.titleContainer)).getChildAt(1).performClick();
        openTab(main, "首页");
        waitUntil(() -> dramas.getView() == null);
        mineMediaPage(1);
        RadioGroup kinds = dramas.requireView().findViewById(R.id.titleContainer);
        assertEquals(kinds.getChildAt(1).getId(), kinds.getCheckedRadioButtonId());
        assertEquals(1, dramas.getCurrentPosition());
    }

    /**
     * A second list chosen within the click guard's half second is refused: the choice stays on the list that
     * loads, also when the Mine tab comes back that soon and the page chooses its list again.
     */
    @Test
    public void aListChosenTooSoonAfterAnotherIsRefused() {
        MineItemMediaFragment dramas = mineMediaPage(1);
        RadioGroup kinds = dramas.requireView().findViewById(R.id.titleContainer);
        forgetLastTap(); // the page's own first choice is past
        kinds.getChildAt(1).performClick();
        kinds.getChildAt(0).performClick();
        assertEquals(kinds.getChildAt(1).getId(), kinds.getCheckedRadioButtonId());
        assertEquals(1, dramas.getCurrentPosition());

        openTab(main, "首页");
        waitUntil(() -> dramas.getView() == null);
        ReflectionHelpers.setStaticField(DoubleClickUtil.class, "lastClickTime", System.currentTimeMillis()); // a tap just now
        mineMediaPage(1);
        RadioGroup again = dramas.requireView().findViewById(R.id.titleContainer);
        assertEquals(again.getChildAt(1).getId(), again.getCheckedRadioButtonId());
        assertEquals(1, dramas.getCurrentPosition());
    }

    /** A page of history gets an ad slot after every ninth item with three or more after it, and pages after the first one before it. */
    @Test
    public void historyPagesGetTheirAdSlots() {
        List<DJXDrama> page = new ArrayList<>();
        for (int i = 0; i < MineViewModel.MEDIA_PAGE; i++) {
            page.add(new DJXDrama(i, "drama " + i, 10, 0));
        }
        MineViewModel model = new MineViewModel();
        List<Object> first = model.insertMediaAdDate(1, page);
        List<Object> second = model.insertMediaAdDate(2, page);
        assertEquals(19, first.size());
        assertTrue(first.get(9) instanceof HomeNews);
        assertEquals(20, second.size());
        assertTrue(second.get(0) instanceof HomeNews && second.get(10) instanceof HomeNews);
        assertEquals(2, model.insertMediaAdDate(2, page.subList(0, 2)).size());
    }
}
