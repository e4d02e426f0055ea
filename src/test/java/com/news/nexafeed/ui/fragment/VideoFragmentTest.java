/*
 * Tests which pages VideoFragment puts in its pager, as set by the static flags
 * MainActivity.isShowVideo and HomeFragment.isDramaInit and by setShowVideo. The first test opens
 * the 视频 tab after the real main screen has turned both flags on from the server configuration.
 * The second hosts the fragment alone in a plain FragmentActivity, with the flags set by hand.
 * Both tests reset the flags first, because static fields keep their values from one test to the
 * next.
 */
package com.news.nexafeed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.demo.djx.drama.MyDramaDrawFragment;
import com.bytedance.sdk.demo.video.main.MyVideoDrawFragment;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The video tab's pages, as the video switch and the drama tab choose. */
public class VideoFragmentTest extends AppTest {

    private static VideoFragment showVideoTab(MainActivity main) {
        return (VideoFragment) openTab(main, "视频");
    }

    private static Fragment page(VideoFragment video, int position) {
        ViewPager pager = video.requireView().findViewById(R.id.viewPager);
        // The adapter is cast to FragmentStatePagerAdapter to reach getItem, which the
        // PagerAdapter type does not have.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static int pageCount(VideoFragment video) {
        return ((ViewPager) video.requireView().findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    /** The server's switch turns video on and the 短剧 sub-tab has loaded: the drama draw feed comes first, the video feed second. */
    @Test
    public void showsTheDramaDrawFeedBeforeTheVideoFeed() {
        SpUtil.setPrefInt(RuntimeEnvironment.getApplication(), "KeyFirst", 1);
        MainActivity.isShowVideo = false;
        HomeFragment.isDramaInit = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The configuration is fetched again, and the wait holds until both flags are true.
        ConfigurationUtils.flushConfiguration(main);
        waitUntil(() -> MainActivity.isShowVideo && HomeFragment.isDramaInit);

        VideoFragment video = showVideoTab(main);
        assertEquals(2, pageCount(video));
        Fragment drama = page(video, 0);
        assertTrue(drama instanceof MyDramaDrawFragment);
        assertTrue(page(video, 1) instanceof MyVideoDrawFragment);
        // The drama page adds one child fragment once its view exists, and that child's root view
        // is the list read below.
        waitUntil(() -> drama.getView() != null && drama.getChildFragmentManager().getFragments().size() == 1);
        ListView feed = (ListView) drama.getChildFragmentManager().getFragments().get(0).requireView();
        // The first entry must be a string that ends in 集.
        assertTrue(((String) feed.getItemAtPosition(0)).endsWith("集"));
        assertEquals(View.VISIBLE, video.requireView().findViewById(R.id.title_container).getVisibility());
    }

    /** Without the 短剧 sub-tab the video feed stands alone, without the title bar; turning both on brings the drama page back. */
    @Test
    public void showsOnlyTheVideoFeedUntilTheDramaTabHasLoaded() {
        MainActivity.isShowVideo = true;
        HomeFragment.isDramaInit = false;
        VideoFragment video = new VideoFragment();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, video).commitNow();
        assertEquals(1, pageCount(video));
        assertTrue(page(video, 0) instanceof MyVideoDrawFragment);
        assertEquals(View.GONE, video.requireView().findViewById(R.id.title_container).getVisibility());

        // setShowVideo(true) changes the pages straight away, giving two pages with the drama page
        // first.
        video.setShowVideo(true);
        assertEquals(2, pageCount(video));
        assertTrue(page(video, 0) instanceof MyDramaDrawFragment);
    }
}
