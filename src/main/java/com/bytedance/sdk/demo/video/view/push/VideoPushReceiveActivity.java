package com.bytedance.sdk.demo.video.view.push;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.demo.video.R;
import com.bytedance.sdk.demo.video.main.MyVideoDrawFragment;

/**
 * Opened from the push that VideoPushActivity posts: shows the video feed under the pushed group id.
 */
public class VideoPushReceiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_fragment_wrapper);
        setTitle(getIntent().getStringExtra(VideoPushActivity.KEY_PUSH_ID));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new MyVideoDrawFragment()).commit();
        }
    }
}
