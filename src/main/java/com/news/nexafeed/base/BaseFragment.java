/*
 * The base for the app's fragments. Its hooks run in a fixed order inside onCreateView, around
 * inflating the layout.
 */
package com.news.nexafeed.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Runs prepare, inflates inflateLayoutId, then initViews (arguments), initRootView (views),
 * initData and showViews.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepare runs before inflation, and initViews runs before initRootView gets the view, so
        // neither can touch views. context is already set by onAttach.
        prepare();
        // Inflated with attachToRoot false, so the container adds the returned view itself.
        View rootView = inflater.inflate(inflateLayoutId(), container, false);
        initViews();
        initRootView(rootView);
        initData();
        showViews();
        return rootView;
    }

    protected abstract int inflateLayoutId();

    protected void prepare() {
    }

    protected void initViews() {
    }

    protected void initRootView(View rootView) {
    }

    protected void initData() {
    }

    public void showViews() {
    }
}
