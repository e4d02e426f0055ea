/*
 * Shows short video content in a ViewPager whose pages come from the fragments list. When
 * isShowVideo is true there are two pages, drama then video, with a title switcher; otherwise a
 * single video page is shown and the switcher is hidden. refreshData rebuilds the list and sets a
 * new adapter at start-up and whenever setShowVideo changes the flag. Each rebuild, and each time
 * the fragment is shown again, logs a ShortDramaPageExposure event naming the page type. Lifecycle
 * and visibility callbacks are forwarded by hand to every page in the list.
 */
package com.news.nexafeed.ui.fragment;

import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.demo.djx.drama.MyDramaDrawFragment;
import com.bytedance.sdk.demo.video.main.MyVideoDrawFragment;
import com.news.nexafeed.R;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.base.BaseFragment;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.DoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {
    private View dramaIndicator,videoIndicator;
    private View dramaContainer,videoContainer;
    private FrameLayout titleContainer;
    /**
     * Set in initRootView from MainActivity.isShowVideo and HomeFragment.isDramaInit, and
     * afterwards changed only by setShowVideo.
     */
    private boolean isShowVideo=false;

    private ViewPager mViewPager;
    /**
     * Shared by reference with each HomePagerAdapter, so clearing and refilling it changes what
     * the adapter reports.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_video_tab;
    }

    @Override
    protected void initRootView(View rootView) {
        super.initRootView(rootView);
        mViewPager = rootView.findViewById(R.id.viewPager);
        dramaIndicator = rootView.findViewById(R.id.drama_indicator);
        videoIndicator = rootView.findViewById(R.id.video_indicator);
        dramaContainer = rootView.findViewById(R.id.drama_container);
        videoContainer = rootView.findViewById(R.id.video_container);
        titleContainer = rootView.findViewById(R.id.title_container);
        isShowVideo=MainActivity.isShowVideo && HomeFragment.isDramaInit;
        refreshData();
    }
    private void initViewPager() {
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(fragments, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Page 0 is the drama page, so its indicator is shown first.
        setTitleStyle(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step when the user swipes instead of tapping a title.
                setTitleStyle(position);
            }
        });
        videoContainer.setOnClickListener(view -> {
            // Taps that DoubleClickUtil rejects do nothing.
            if(DoubleClickUtil.isCanClick()){
                setTitleStyle(1);
                mViewPager.setCurrentItem(1);

            }
        });
        dramaContainer.setOnClickListener(view -> {
            if(DoubleClickUtil.isCanClick()){
                setTitleStyle(0);
                mViewPager.setCurrentItem(0);

            }
    
        });
    }
    
    private void initVideoTab() {
        fragments.add(new MyDramaDrawFragment());
        fragments.add(new MyVideoDrawFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every page in the list gets the call, whether or not it is the one on screen.
        for (Fragment fragment : fragments) {
            fragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Fragment fragment : fragments) {
            fragment.onResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        for (Fragment fragment : fragments) {
            fragment.onHiddenChanged(hidden);
        }
        if(!hidden){

            // Logged each time the fragment becomes visible again.
            AttributionEvent event = AttributionEventUtils.INSTANCE.log("ShortDramaPageExposure");

            // The drama type is reported only in two-page mode with page 0 current, so single-page
            // mode always reports the video type.
            if(isShowVideo && mViewPager.getCurrentItem()==0){
                event.put("page_type", getString(R.string.video_title_drama));

            }else {
                event.put("page_type", getString(R.string.video_title_video));

            }
            AttributionManager.INSTANCE.trackEvent(AttributionType.LOG,event);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        for (Fragment fragment : fragments) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Fragment fragment : fragments) {
            fragment.onDestroy();
        }
    }

    private void setTitleStyle(int position) {
        // Any position other than 0 shows the video indicator.
        if(position==0){
            dramaIndicator.setVisibility(View.VISIBLE);
            videoIndicator.setVisibility(View.GONE);
        }else {
            dramaIndicator.setVisibility(View.GONE);
            videoIndicator.setVisibility(View.VISIBLE);
        }
    }
    
    
    public void setShowVideo(boolean show){
        // An unchanged value keeps the current pages and logs nothing.
        if(isShowVideo!=show){
            isShowVideo=show;
            refreshData();
        }
    }

    private void refreshData() {
    
        // The list is emptied first, so that the new adapter never sees pages from the previous
        // mode.
        fragments.clear();
        if(isShowVideo){
            initVideoTab();
            titleContainer.setVisibility(View.VISIBLE);
            setTitleStyle(0);
            initViewPager();

            AttributionEvent event = AttributionEventUtils.INSTANCE.log("ShortDramaPageExposure");
            event.put("page_type", getString(R.string.video_title_drama));
            AttributionManager.INSTANCE.trackEvent(AttributionType.LOG,event);
        }else {
            // Single-page mode sets the adapter directly, without the click and page-change
            // listeners from initViewPager, because the title switcher is hidden.
            fragments.add(new MyVideoDrawFragment());
            titleContainer.setVisibility(View.GONE);
            HomePagerAdapter pagerAdapter = new HomePagerAdapter(fragments, getChildFragmentManager());
            mViewPager.setAdapter(pagerAdapter);

            AttributionEvent event = AttributionEventUtils.INSTANCE.log("ShortDramaPageExposure");
            event.put("page_type", getString(R.string.video_title_video));
            AttributionManager.INSTANCE.trackEvent(AttributionType.LOG,event);
        }
        
    }
    
    private static class HomePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public HomePagerAdapter(List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved along with the pager's state.
            return null;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            // Read live from the shared list, so the count follows the changes made in
            // refreshData.
            return fragments.size();
        }
    }
}
