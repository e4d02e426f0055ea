/*
 * Wraps one home tab by holding its category name and its fragment. Title, refresh and
 * refresh-state calls are passed on to that fragment only when it has the matching type. If no
 * fragment is assigned yet, or it is of another type, these calls do nothing.
 */
package com.news.nexafeed.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.news.nexafeed.ui.fragment.HomeCategoryFragment;

/*
 * 首页Pager页面
 * */
public class HomePager{

    public String catName;
    private Context mContext;
    //当前Pager包含的Fragment
    public Fragment fragment;

    public HomePager(Context Context){
        mContext = Context;
    }
    public void setHomeCategoryTitle(String title){
        if(fragment != null && fragment instanceof HomeCategoryFragment){
            ((HomeCategoryFragment)fragment).setHomeCategoryTitle(title);
        }
    }

    public void refreshData() {
        if(fragment != null && fragment instanceof HomeCategoryFragment){
            ((HomeCategoryFragment)fragment).refreshData();
        }
    }

    public void refreshStateData(OnRefreshListener l) {
        // Both calls go to the fragment only if it implements HomePagerRefresh, and the listener
        // is set before the refresh state is started.
        if(fragment != null && fragment instanceof HomePagerRefresh){
            ((HomePagerRefresh)fragment).setOnRefreshListener(l);
            ((HomePagerRefresh)fragment).setRefreshState();
        }
    }
}
