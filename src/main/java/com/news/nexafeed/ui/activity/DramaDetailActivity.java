/*
 * Hosts the drama detail player. The caller passes a drama id and an index through
 * openDramaDetailActivity, and initViews reads them back. DJXHolder then builds the widget, whose
 * fragment is placed into the layout's container, and the widget is destroyed along with the
 * activity.
 */
package com.news.nexafeed.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.djx.IDJXWidget;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.utils.TLUtils;

public class DramaDetailActivity extends BaseActivity {

    private IDJXWidget idjxWidget;
    private Long id;
    private int index;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_drama_detail;
    }

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Missing extras default to id 0 and index 0. A null id passed to openDramaDetailActivity
        // is stored as a null Serializable, so it also reads back as 0.
        id = getIntent().getLongExtra("id", 0);
        index = getIntent().getIntExtra("index", 0);
        initFragment();
    }

    private void initFragment() {
        // This guard lets a repeat call keep the existing widget instead of loading and replacing
        // it a second time.
        if (idjxWidget != null) {
            return;
        }
        idjxWidget = DJXHolder.INSTANCE.loadDramaDetailDraw(id, index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, idjxWidget.getFragment(), "drama_detail_fragment");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that closes before initFragment has run; clearing the
        // field drops the reference after destroy.
        if (idjxWidget != null) {
            idjxWidget.destroy();
            idjxWidget = null;
        }
    }

    public static void openDramaDetailActivity(Context context, Long id, int index) {
        Intent intent = new Intent(context, DramaDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }
}
