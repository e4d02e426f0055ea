/*
 * Hosts a single WebFragment as a child, pointed at the web address that Constant.getWebUrl builds
 * for type 1. Hidden, visibility-hint, pause, resume and stop callbacks are forwarded to it by
 * hand.
 */
package com.news.nexafeed.ui.fragment;

import android.view.View;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseFragment;
import com.news.nexafeed.util.Constant;

public class AIHomeFragment extends BaseFragment {
    
    /**
     * Created in loadChildFragment during initRootView, and the forwarding callbacks below reach
     * it only through this field.
     */
    private WebFragment childFragment;
    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_ai_tab;
    }
    
    @Override
    protected void initRootView(View rootView) {
        super.initRootView(rootView);
        loadChildFragment();
    }
    
    private void loadChildFragment() {
        childFragment=new WebFragment();
        childFragment.setType(1);
        // Without a context no URL is set, yet the fragment is still added to the container.
        if(getContext()!=null){
            childFragment.setUrl(Constant.getWebUrl(getContext(),false,1));
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, childFragment).commit();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        childFragment.onHiddenChanged(hidden);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        childFragment.onStop();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        childFragment.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        childFragment.onResume();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        childFragment.setUserVisibleHint(isVisibleToUser);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
