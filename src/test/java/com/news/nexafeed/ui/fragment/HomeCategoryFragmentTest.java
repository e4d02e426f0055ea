/*
 * Checks the home feed page that HomeCategoryFragment builds. It covers the view types of its
 * first rows, the log line a scroll writes, the ad row that a load-more fills, the article a tap
 * opens, pull-to-refresh and the retry of a failed load. It also covers two pure rules: where ad
 * slots go and which row a news item with many images takes. The feed tests start the real main
 * screen through HomeFragmentTest.startHome and read the pager's first page. The last tests call
 * insertAdDate and HomeRecyclerViewAdapter directly, with no main screen.
 */
package com.news.nexafeed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.adapter.HomeTabPagerAdapter;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.news.nexafeed.utils.TTAdFeedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

public class HomeCategoryFragmentTest extends AppTest {

    @Test
    public void listsTheNewsWithAnAdSlotAndOpensAnArticle() throws Exception {
        // The field is static, so set(null, null) clears it without needing an instance.
        Field ads = TTAdFeedUtils.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null); // the feed's ad cache outlives a test's app: start it afresh
        ViewPager pager = HomeFragmentTest.startHome();
        HomeCategoryFragment page = (HomeCategoryFragment) ((HomeTabPagerAdapter) pager.getAdapter()).getItem(0);
        XRecyclerView list = page.getView().findViewById(R.id.recycle_view);
        RecyclerView.Adapter<?> rows = list.getAdapter();
        // There are eight rows before any load-more, and positions 1 to 6 below all come from this
        // first page.
        waitUntil(() -> rows.getItemCount() == 8);
        List<Integer> types = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            types.add(rows.getItemViewType(i));
        }
        // Only that each view type is present is checked, not where it sits; the list's toString
        // is the failure message, so a miss shows every type that was read.
        assertTrue(types.toString(), types.contains(99) && types.contains(1) && types.contains(3));

        list.scrollBy(0, 10);
        // Idling the main looper runs the work the scroll posted before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("nexafeed").stream().anyMatch(l -> l.msg.equals("[帖子展现] 上报 -> 0")));

        // onLoadMore is called directly instead of being reached by scrolling; the page it fetches
        // takes the count from 8 to 15.
        page.onLoadMore();
        waitUntil(() -> rows.getItemCount() == 15);
        assertEquals(5, rows.getItemViewType(10));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(10, 0);
        // The ad row is moved to the top so that it gets bound, then polled until its ad_container
        // holds exactly one child view.
        waitUntil(() -> list.findViewHolderForAdapterPosition(10) != null
                && ((ViewGroup) list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.ad_container)).getChildCount() == 1);

        list.scrollToPosition(2);
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent article = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(HomeNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2L, article.getLongExtra("id", 0));
    }

    @Test
    public void aPullDownAtTheTopOfTheFeedRefreshesIt() {
        ViewPager pager = HomeFragmentTest.startHome();
        waitUntil(() -> feedShown(pager) && homeFeed(pager).findViewHolderForAdapterPosition(1) != null);
        RecyclerView list = homeFeed(pager);
        // Requests are counted before the drag, so the recommList calls made at startup are not
        // taken for the refresh.
        int sent = ApiServer.received("mini/common/recommList").size();
        long time = SystemClock.uptimeMillis();
        // With the list at its top, a drag from y 100 down to y 600 reads as a pull-down; all
        // three events share one down time, as one gesture does.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, 600, 0));
        waitUntil(() -> ApiServer.received("mini/common/recommList").size() > sent);
    }

    @Test
    public void putsAnAdSlotAfterEveryEighthItemOfTheFeed() {
        List<HomeNews> page = new ArrayList<>();
        for (long id = 1; id <= 10; id++) {
            page.add(new HomeNews(id));
        }
        List<HomeNews> first = HomeCategoryFragment.insertAdDate(0, page);
        assertEquals(11, first.size());
        assertEquals(-1, first.get(8).getId());
        // first.size() - 1 is 10, the number of news items already placed; the next multiple of
        // eight is 16, so six items come first and the ad lands at index 6.
        List<HomeNews> next = HomeCategoryFragment.insertAdDate(first.size() - 1, page);
        assertEquals(-1, next.get(6).getId());
        assertEquals(11, next.size());
    }

    @Test
    public void newsWithMoreThanThreeImagesTakesTheThreeImageRow() {
        List<HomeNews> news = new ArrayList<>();
        // Image lists of four, five and six comma-separated entries must all choose view type 3.
        for (String images : List.of("a,b,c,d", "a,b,c,d,e", "a,b,c,d,e,f")) {
            news.add(new Gson().fromJson("{\"id\":7,\"ctype\":\"news\",\"images\":\"" + images + "\"}", HomeNews.class));
        }
        HomeRecyclerViewAdapter rows = new HomeRecyclerViewAdapter(Robolectric.buildActivity(Activity.class).setup().get(), news);
        for (int i = 0; i < news.size(); i++) {
            assertEquals(3, rows.getItemViewType(i));
        }
    }

    @Test
    public void aFailedLoadMoreIsTriedAgainOnTheNextScroll() throws Exception {
        ViewPager pager = HomeFragmentTest.startHome();
        waitUntil(() -> feedShown(pager) && homeFeed(pager).getAdapter().getItemCount() == 8);
        RecyclerView list = homeFeed(pager);
        // scrollToTheEndWithoutServer is inherited from AppTest; afterwards, scrolling up and then
        // far down reaches the end again, which must ask for the page once more and grow the list
        // from 8 to 15.
        scrollToTheEndWithoutServer(list);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
    }
}
