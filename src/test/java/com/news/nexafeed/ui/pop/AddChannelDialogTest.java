/*
 * Drives the channel dialog opened from the home screen and checks that adding, removing, dragging
 * and edit mode change the home ViewPager's tab titles. Each test logs in with a phone number no
 * other test here uses and starts the home screen through HomeFragmentTest. It then taps the
 * channel button next to the pager and finds the dialog's two lists: the user's channels and
 * channels to add. Changes go to the server, and the helpers wait for its toast and the delayed
 * tab refresh before comparing titles.
 */
package com.news.nexafeed.ui.pop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.AddChannelAdapter;
import com.news.nexafeed.entry.TabChannel;
import com.news.nexafeed.ui.fragment.HomeFragmentTest;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class AddChannelDialogTest extends AppTest {

    private static View row(RecyclerView list, int position) {
        // Polls until the list has a view holder at that position; asking before the rows are laid
        // out would find none.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses a channel and drags it just past another one's place, as a finger would. */
    private static void drag(RecyclerView list, int from, int to) {
        View start = row(list, from);
        View end = row(list, to);
        // One down time is shared by every event of the gesture, as MotionEvent expects for a
        // single stroke.
        long down = SystemClock.uptimeMillis();
        float y = start.getTop() + start.getHeight() / 2f;
        float x = start.getLeft() + start.getWidth() / 2f;
        // The target is the centre of the destination row plus 4 pixels on x, so the drag crosses
        // that centre. Only x changes, so the move is horizontal.
        float toX = end.getLeft() + end.getWidth() / 2f + 4;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout plus 50 ms lets the long press start the drag before
        // any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Two moves and then a lift, each followed by idling the looper, so the drag handler sees
        // motion before the drop.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, toX, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> tabs(ViewPager pager) {
        // Home tab titles from HomeFragmentTest with every "短剧" title left out; none of the
        // expected lists in the first test include it.
        return HomeFragmentTest.titles(pager).stream().filter(t -> !t.equals("短剧")).toList();
    }

    /** Waits for the server's answer (its toast), then for the home tabs it refreshes 200 ms later. */
    private static void waitForTabs(ViewPager pager, int toasts, List<String> expected) {
        // Compares against the toast count taken before the change, so an earlier toast can't
        // satisfy the wait.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Advances the looper clock by the refresh delay before polling the titles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> tabs(pager).equals(expected));
    }

    @Test
    public void addsRemovesAndReordersChannelsAndTheHomeTabsFollow() {
        logIn("13800000014");
        ViewPager pager = HomeFragmentTest.startHome();
        // The starting tabs for this login; every later expectation is this list changed.
        waitUntil(() -> tabs(pager).equals(List.of("推荐", "热榜", "开聊", "小说", "科技", "体育", "财经")));
        ((View) pager.getParent()).findViewById(R.id.rlOperateChannel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView mine = dialog.findViewById(R.id.rvMyChannel);
        RecyclerView others = dialog.findViewById(R.id.rvAddChannel);

        int toasts = ShadowToast.shownToastCount();
        // Tapping the first channel in the other list adds it, and the expected tabs gain it at
        // the end.
        row(others, 0).findViewById(R.id.tvTab).performClick();
        waitForTabs(pager, toasts, List.of("推荐", "热榜", "开聊", "小说", "科技", "体育", "财经", "娱乐"));

        dialog.findViewById(R.id.tvEdit).performClick();
        PagerAdapter before = pager.getAdapter();
        row(mine, 1).findViewById(R.id.ivOperate).performClick(); // the removal refreshes the tabs too, 200 ms later
        drag(mine, 1, 3);
        waitUntil(() -> pager.getAdapter() != before); // that refresh is back, so it can't land after the next one
        // The count is retaken here, so the wait below needs an answer given after edit mode is
        // left.
        toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tvEdit).performClick();
        // In the expected list 热榜 is gone, removed from row 1, and the drag has put 小说 ahead of
        // 开聊.
        waitForTabs(pager, toasts, List.of("推荐", "小说", "开聊", "科技", "体育", "财经", "娱乐"));
    }

    @Test
    public void theRecommendedChannelWearsNoBadgeInEditMode() {
        logIn("13800000015");
        ViewPager pager = HomeFragmentTest.startHome();
        ((View) pager.getParent()).findViewById(R.id.rlOperateChannel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView mine = dialog.findViewById(R.id.rvMyChannel);
        dialog.findViewById(R.id.tvEdit).performClick();
        // Waits for edit mode to show row 1's remove icon first, so row 0's hidden icon is not
        // just a row not yet bound.
        waitUntil(() -> row(mine, 1).findViewById(R.id.ivOperate).getVisibility() == View.VISIBLE);
        assertEquals("推荐", ((TextView) row(mine, 0).findViewById(R.id.tvTab)).getText().toString());
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.ivOperate).getVisibility());
    }

    /** New channels replace those shown, whether a shorter list or the same list again. */
    @Test
    public void newChannelsReplaceThoseShown() {
        logIn("13800000016");
        ViewPager pager = HomeFragmentTest.startHome();
        ((View) pager.getParent()).findViewById(R.id.rlOperateChannel).performClick();
        RecyclerView mine = ShadowDialog.getLatestDialog().findViewById(R.id.rvMyChannel);
        AddChannelAdapter adapter = (AddChannelAdapter) mine.getAdapter();
        // Makes sure at least three rows exist, so dropping to two is a real shrink.
        row(mine, 2);
        List<TabChannel> two = List.of(adapter.getTabChannels().get(0), adapter.getTabChannels().get(1));
        // The child count must fall to 2, so no rows from the longer list are left behind.
        adapter.setNewData(two, false);
        waitUntil(() -> mine.getChildCount() == 2);
        assertEquals(two.get(1).getChannelName(), ((TextView) row(mine, 1).findViewById(R.id.tvTab)).getText().toString());

        // Passing the adapter's own list back must neither clear nor double it: the count stays 2.
        adapter.setNewData(adapter.getTabChannels(), false);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void aDramaChannelAddedAfterTheHomeTabsLoadedGetsItsTab() {
        logIn("13800000017");
        // Saves a channel list on the server before the home screen loads, so the home tabs start
        // without the channel added later.
        App.getApi().GET_commitChannel(SpUtil.getUserId(), "1,2,3,4,6,7,8").toBlocking().first();
        ViewPager pager = HomeFragmentTest.startHome();
        waitUntil(() -> HomeFragmentTest.titles(pager).equals(List.of("推荐", "热榜", "开聊", "小说", "科技", "体育", "财经")));
        ((View) pager.getParent()).findViewById(R.id.rlOperateChannel).performClick();
        RecyclerView others = ShadowDialog.getLatestDialog().findViewById(R.id.rvAddChannel);
        // With that list saved, the first channel offered to add is 短剧.
        assertEquals("短剧", ((TextView) row(others, 0).findViewById(R.id.tvTab)).getText().toString());
        PagerAdapter before = pager.getAdapter();
        int toasts = ShadowToast.shownToastCount();
        row(others, 0).findViewById(R.id.tvTab).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A new adapter shows the pager was rebuilt, so the titles read next include the late tab.
        waitUntil(() -> pager.getAdapter() != before);
        assertEquals(List.of("推荐", "热榜", "开聊", "小说", "科技", "体育", "财经", "短剧"), HomeFragmentTest.titles(pager));
    }
}
