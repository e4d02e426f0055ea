/*
 * Hosts a HotListFragment, created with "icon", inside the recycler_view_fr container.
 */
package com.news.nexafeed.ui.activity.hot

import android.os.Bundle
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVbActivity
import com.news.nexafeed.databinding.ActivityHotListBinding

class HotListActivity: BaseVbActivity<ActivityHotListBinding>() {

    private val hotListFragment by lazy { HotListFragment.newInstance("icon") }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = mBinding
        // The fragment is added only when there is no saved state. On recreation the fragment
        // manager restores the existing fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.recycler_view_fr, hotListFragment).commit()
    }

    override fun initData() {

    }
}
