package com.news.nexafeed.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.ui.fragment.HomeFragment;
import com.news.nexafeed.ui.fragment.MineNewsFragment;
import com.news.nexafeed.ui.fragment.VideoFragment;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.widget.CustomFragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

public class MainActivityTest extends AppTest {

    private static CustomFragmentTabHost startMain() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.setPrefInt(app, "KeyFirst", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.findViewById(android.R.id.tabhost);
    }

    private static void assertTabShows(MainActivity main, CustomFragmentTabHost host, String tag, Class<?> fragment) {
        host.setCurrentTabByTag(tag);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentByTag(tag).getClass());
    }

    @Test
    public void buildsFiveTabsWithTheirFragments() {
        CustomFragmentTabHost host = startMain();
        MainActivity main = (MainActivity) host.getContext();
        ShadowTabHost tabs = shadowOf(host);
        for (String tag : new String[]{"首页", "助手", "福利", "视频", "我的"}) {
            assertNotNull(tag, tabs.getSpecByTag(tag));
        }
        assertTabShows(main, host, "首页", HomeFragment.class);
        assertTabShows(main, host, "视频", VideoFragment.class);
        assertTabShows(main, host, "我的", MineNewsFragment.class);
    }

    @Test
    public void buildsFourTabsWhenTheAiSwitchIsOff() {
        SpUtil.saveEntity(RuntimeEnvironment.getApplication(), "KeyAISwitch", false);
        ShadowTabHost tabs = shadowOf(startMain());
        assertNull(tabs.getSpecByTag("助手"));
        assertNotNull(tabs.getSpecByTag("福利"));
    }
}
