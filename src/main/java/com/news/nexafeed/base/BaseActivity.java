/*
 * The base for the app's activities. Subclasses supply a layout resource and fill in hooks that
 * onCreate runs in a fixed order, with context set to the activity before any hook.
 */
package com.news.nexafeed.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Runs prepare, sets the layout from inflateLayoutId, then initRootViews and initViews;
 * onViewResume runs on every resume.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prepare();
        // Views exist only from initRootViews on, because prepare runs before the layout is set.
        setContentView(inflateLayoutId());
        initRootViews();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onViewResume();
    }

    protected abstract int inflateLayoutId();

    protected void prepare() {
    }

    protected void initRootViews() {
    }

    protected void initViews() {
    }

    protected void onViewResume() {
    }
}
