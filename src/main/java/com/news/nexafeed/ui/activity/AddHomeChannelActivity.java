/*
 * Supplies a layout for the base activity, then in initViews finds the title view, sets its text
 * and calls the empty onPostInit hook; the list item click handler does nothing.
 */
package com.news.nexafeed.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;

public class AddHomeChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public TextView titleText;

    @Override
    public int inflateLayoutId() {
        // 返回布局文件
        return R.layout.ad_home_channel;
    }

    @Override
    public void initViews(){
        titleText = findViewById(R.id.tv_title_text);
        titleText.setText("频道管理");
        // Runs after the title text is set, so an override can read or replace it.
        onPostInit();
    }

    public void onPostInit(){

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
