package com.bytedance.sdk.demo.novel.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.demo.novel.R;
import com.news.nexafeed.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The novel SDK's API screen: each button makes its service call and shows the answer as JSON. */
public class StoryApiActivityTest extends AppTest {

    /** The app starts the content SDKs once the user has agreed to its terms. */
    @Before
    public void startSdks() {
        DJXHolder.INSTANCE.start(success -> null);
    }

    private static String click(StoryApiActivity screen, int id) {
        screen.findViewById(id).performClick();
        return ((TextView) screen.findViewById(R.id.tv_story_api_info)).getText().toString();
    }

    private static void type(StoryApiActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void buttonsCallTheNovelService() {
        StoryApiActivity screen = Robolectric.buildActivity(StoryApiActivity.class).setup().get();
        assertTrue(click(screen, R.id.btn_story_api_category).contains("科幻"));
        type(screen, R.id.et_story_api_search_input, "灯火");
        assertTrue(click(screen, R.id.btn_story_api_search).contains("长街灯火"));
        type(screen, R.id.et_story_api_query_ids, "1,3");
        String byIds = click(screen, R.id.btn_story_api_query_ids);
        assertTrue(byIds.contains("雨巷旧事") && byIds.contains("长街灯火") && !byIds.contains("星河书简"));
        type(screen, R.id.et_story_api_query_cate, "2");
        assertTrue(click(screen, R.id.btn_story_api_query_cate).contains("星河书简"));

        type(screen, R.id.et_story_api_fav_yes, "2");
        assertEquals("true", click(screen, R.id.btn_story_api_fav_yes));
        assertTrue(click(screen, R.id.btn_story_api_fav_list).contains("星河书简"));
        type(screen, R.id.et_story_api_fav_no, "2");
        assertEquals("false", click(screen, R.id.btn_story_api_fav_no));
        assertFalse(click(screen, R.id.btn_story_api_fav_list).contains("星河书简"));
    }

    /** Ids typed with a space after the comma or a trailing comma still find their stories. */
    @Test
    public void idsWithSpacesOrATrailingCommaFindTheirStories() {
        StoryApiActivity screen = Robolectric.buildActivity(StoryApiActivity.class).setup().get();
        type(screen, R.id.et_story_api_query_ids, "1, 3,");
        String byIds = click(screen, R.id.btn_story_api_query_ids);
        assertTrue(byIds.contains("雨巷旧事") && byIds.contains("长街灯火"));
    }

    /** Empty fields are refused before a request; an unknown story comes back as the service's error. */
    @Test
    public void refusesEmptyInputAndShowsErrors() {
        StoryApiActivity screen = Robolectric.buildActivity(StoryApiActivity.class).setup().get();
        click(screen, R.id.btn_story_api_search);
        assertEquals("搜索关键词为空", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btn_story_api_query_ids);
        assertEquals("短故事id为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_story_api_fav_yes, "99");
        assertEquals("-2, invalid data", click(screen, R.id.btn_story_api_fav_yes));
    }
}
