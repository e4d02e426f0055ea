/*
 * Opens the reader's end page as the reader does, through Launcher.start on a plain activity. It
 * then builds the started intent and lays out the recommendation list at a fixed size so its rows
 * exist. One test checks the default config's title, tip and two recommendations, and that tapping
 * one closes the page and adds one to that story's read count. The other checks that the card
 * style and recommendation count set in the config reach the list, and that back closes the page.
 */
package com.bytedance.sdk.nov.core.reader.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.proguard2.story.StoryRepository;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.novsdk_core.R;
import com.news.nexafeed.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The end page the reader opens when a story is read through: other stories to read next. */
public class NovEndPageActivityTest extends AppTest {

    private static NovEndPageActivity open(NovReaderConfig config) {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // The repository's first story plays the one just read through; it is left out of the
        // recommendations.
        NovStory story = StoryRepository.INSTANCE.getStories().get(0);
        // Launcher.start only records the intent on the reader's shadow; the end page is built
        // from getNextStartedActivity below.
        NovEndPageActivity.Launcher.start(reader, new NovWidgetReaderParams(story, config));
        ActivityController<NovEndPageActivity> page = Robolectric.buildActivity(NovEndPageActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.nov_end_page_recycler);
        // Without this measure and layout Robolectric's list creates no child views, so
        // getChildAt(0) in the tests would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return page.get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendsOtherStoriesAndOpensOne() {
        NovEndPageActivity page = open(new NovReaderConfig());
        assertEquals("雨巷旧事", text(page.getWindow().getDecorView(), R.id.book_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.nov_end_page_tip_2).getVisibility());
        RecyclerView list = page.findViewById(R.id.nov_end_page_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // same category first: 长街灯火 is 都市 like 雨巷旧事
        assertEquals("长街灯火", text(list.getChildAt(0), R.id.nov_item_endpage_noimg_title));

        // The story at index 2 is the first row, 长街灯火. Its count is read before the tap to check
        // that the tap adds exactly one.
        int reads = StoryRepository.INSTANCE.getStories().get(2).getStatsCount();
        list.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        assertEquals(reads + 1, StoryRepository.INSTANCE.getStories().get(2).getStatsCount());
    }

    /** The card style and the recommendation count come from the reader config; back closes the page. */
    @Test
    public void followsTheConfigAndGoesBack() {
        NovReaderConfig config = new NovReaderConfig();
        config.setEndPageCardStyle(NovReaderConfig.NovEndPageCardStyle.STYLE_MIX);
        // Together with STYLE_MIX, a size of 1 leaves a single row, and that row carries a cover
        // view.
        config.setEndPageRecSize(1);
        NovEndPageActivity page = open(config);
        RecyclerView list = page.findViewById(R.id.nov_end_page_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(list.getChildAt(0).findViewById(R.id.nov_item_endpage_cover));
        page.findViewById(R.id.back_button).performClick();
        assertTrue(page.isFinishing());
    }
}
