/*
 * Routes deep links: a URI with scheme "lkzx" opens MainActivity, passing its "id" query parameter
 * as a long extra, then closes this screen.
 */
package com.news.nexafeed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.news.nexafeed.R;

public class SkipActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        Intent intent = getIntent();
        // 获取 uri 和 uri 所带的参数
        Uri uri = intent.getData();
        // Any other or absent URI falls through, leaving this activity open on its layout.
        if (null != uri && null != uri.getScheme() && uri.getScheme().equals("lkzx")) {
            String id = uri.getQueryParameter("id");
            Intent intent1 = new Intent(this, MainActivity.class);
            try {
                // Long.parseLong throws for a null or non-numeric id, so MainActivity then starts
                // without the extra.
                intent1.putExtra("id", Long.parseLong(id));
            } catch (NumberFormatException e) {
                // id is missing or not numeric: open without it
            }
            startActivity(intent1);
            finish();
        }
    }
}
