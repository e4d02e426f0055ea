/*
 * Drives the home pager to the tab titled "开聊", waits for its ViewPointFragment list to hold five
 * rows, and checks taps on those rows. A tap made while logged out leads to OneLoginActivity;
 * after logIn, a tap opens NewWebActivity with a URL built from the nexafeed.server property.
 */
package com.news.nexafeed.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeTabPagerAdapter;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.ui.activity.OneLoginActivity;
import com.news.nexafeed.ui.activity.hot.HotListFragmentTest;

import org.junit.Test;

public class ViewPointFragmentTest extends AppTest {

    @Test
    public void listsTheViewpointsAndOpensTheAgentPageForAUser() {
        ViewPager pager = HomeFragmentTest.startHome();
        // The index of "开聊" is looked up only after that title appears in the pager, not straight
        // after startHome.
        waitUntil(() -> HomeFragmentTest.titles(pager).contains("开聊"));
        pager.setCurrentItem(HomeFragmentTest.titles(pager).indexOf("开聊"));
        ViewPointFragment page = (ViewPointFragment) ((HomeTabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        waitUntil(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);

        // Tap order matters: row 1 is tapped before logIn and so must route to the login page,
        // while row 2 is tapped after it.
        assertEquals(OneLoginActivity.class.getName(), HotListFragmentTest.tap(page.requireActivity(), list, 1).getComponent().getClassName());
        logIn("13800000012");
        Intent agent = HotListFragmentTest.tap(page.requireActivity(), list, 2);
        assertEquals(NewWebActivity.class.getName(), agent.getComponent().getClassName());
        // The expected URL is the server property followed by "ai/?id=3" for the row at position
        // 2.
        assertEquals(System.getProperty("nexafeed.server") + "ai/?id=3", agent.getStringExtra("url"));
    }
}
