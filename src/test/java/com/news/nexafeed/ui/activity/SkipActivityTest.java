package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.news.nexafeed.App;
import com.news.nexafeed.AppTest;
import com.news.nexafeed.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SkipActivityTest extends AppTest {

    @Test
    public void aDeepLinkOpensTheMainScreenAndItsArticle() {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("lkzx://open?id=5"))).setup().get();
        Intent main = shadowOf(skip).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // KeyFirst is set to 1 before MainActivity is built, as the splash tests do for a start
        // after the first one.
        SpUtil.setPrefInt(App.getAppContext(), "KeyFirst", 1);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The "5" in the link arrives as the long extra 5L; the default of 0 would show a missing
        // extra.
        assertEquals(5L, article.getLongExtra("id", 0));
    }

    @Test
    public void aDeepLinkWithoutANumericIdOpensTheMainScreenAlone() {
        // Both a link with no query and one with a non-numeric id must carry no id extra.
        for (String link : new String[]{"lkzx://open", "lkzx://open?id=abc"}) {
            SkipActivity skip = Robolectric.buildActivity(SkipActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            Intent main = shadowOf(skip).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertFalse(main.hasExtra("id"));
        }
    }
}
