/*
 * Exercises the reader settings screen: its switches update their labels and layouts, and the
 * enter button opens the reader on the story id in its field. Each opening shows the story's title
 * as a toast and raises that story's read count in the repository. The @Before starts the SDK, and
 * the last test instead starts it later through the holder to show the button waiting for that
 * start.
 */
package com.bytedance.sdk.demo.novel.story;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.demo.novel.R;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.proguard2.story.StoryRepository;
import com.kyleduo.switchbutton.SwitchButton;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The reader settings screen: its switches, and opening the reader on the chosen story. */
public class StoryReaderConfigActivityTest extends AppTest {

    /** The app starts the content SDKs once the user has agreed to its terms. */
    @Before
    public void startSdks() {
        DJXHolder.INSTANCE.start(success -> null);
    }

    @Test
    public void opensTheReaderOnTheChosenStory() {
        StoryReaderConfigActivity screen = Robolectric.buildActivity(StoryReaderConfigActivity.class).setup().get();
        ((SwitchButton) screen.findViewById(R.id.item_btn_insert_middle_ad_line)).setChecked(true);
        assertEquals("开启", ((TextView) screen.findViewById(R.id.item_tv_insert_middle_ad_line)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_middle_ad_line_start).getVisibility());
        ((SwitchButton) screen.findViewById(R.id.item_btn_use_custom_locker)).setChecked(true);
        assertEquals("自定义", ((TextView) screen.findViewById(R.id.item_tv_use_custom_locker)).getText().toString());

        // The read count is taken before the click so the test can check that opening the reader
        // raises it by exactly one.
        int reads = StoryRepository.INSTANCE.getStories().get(0).getStatsCount();
        screen.findViewById(R.id.btn_enter_reader).performClick();
        // The id field's default opens the first story in the repository, whose title appears as
        // the toast.
        assertEquals("雨巷旧事", ShadowToast.getTextOfLatestToast());
        assertEquals(reads + 1, StoryRepository.INSTANCE.getStories().get(0).getStatsCount());
    }

    /** A blank story id is refused with a hint instead of crashing the screen. */
    @Test
    public void refusesABlankStoryId() {
        StoryReaderConfigActivity screen = Robolectric.buildActivity(StoryReaderConfigActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.item_et_book_id)).setText("");
        screen.findViewById(R.id.btn_enter_reader).performClick();
        assertEquals("请输入有效的短故事 id", ShadowToast.getTextOfLatestToast());
    }

    /** Until the SDK has started the reader won't open; the bus's start event lets it. */
    @Test
    public void waitsForTheSdkStart() {
        // Init alone leaves the SDK unstarted, so the first click is refused. The holder's start
        // on the following lines is what lets the reader open.
        DJXSdk.init(RuntimeEnvironment.getApplication(), Constant.SDK_SETTINGS_CONFIG);
        StoryReaderConfigActivity screen = Robolectric.buildActivity(StoryReaderConfigActivity.class).setup().get();
        screen.findViewById(R.id.btn_enter_reader).performClick();
        assertEquals("SDK 未完成初始化", ShadowToast.getTextOfLatestToast());
        DJXHolder.INSTANCE.start(success -> null);
        screen.findViewById(R.id.btn_enter_reader).performClick();
        assertEquals("雨巷旧事", ShadowToast.getTextOfLatestToast());
    }
}
