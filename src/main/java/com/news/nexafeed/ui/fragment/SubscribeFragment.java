/*
 * Reuses the discover layout via inflateLayoutId and adds no behavior of its own.
 */
package com.news.nexafeed.ui.fragment;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseFragment;

public class SubscribeFragment extends BaseFragment {

    @Override
    public int inflateLayoutId() {
        return R.layout.fragment_discover;
    }

}
