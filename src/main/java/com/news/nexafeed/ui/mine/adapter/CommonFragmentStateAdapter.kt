/*
 * Serves the given fragment instances to ViewPager2 by index, so the page count is the size of the
 * list.
 */
package com.news.nexafeed.ui.mine.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages over a fixed list of fragments.
 */
class CommonFragmentStateAdapter(fragment: Fragment, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
