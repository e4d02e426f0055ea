// Stand-in for the WM ad SDK's WMVideoBean: the player view of a video ad.
package com.talnobex.common.nativepot;

import android.view.View;

public class WMVideoBean {
    private final View videoView;

    public WMVideoBean(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }
}
