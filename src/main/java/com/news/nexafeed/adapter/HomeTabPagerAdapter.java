/*
 * A FragmentStatePagerAdapter for the home channels. Each position gives the fragment held by the
 * HomePager at that index and the title at the same index. Both lists are used as given, so they
 * must have the same length and order; the page count follows pagerList.
 */
package com.news.nexafeed.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.news.nexafeed.ui.pager.HomePager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home channel pages: one HomePager fragment and title per channel.
 */
public class HomeTabPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<HomePager> pagerList;
    private final List<String> titles;

    public HomeTabPagerAdapter(FragmentManager fm, ArrayList<HomePager> pagerList, List<String> titles) {
        super(fm);
        this.pagerList = pagerList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pagerList.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pagerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
