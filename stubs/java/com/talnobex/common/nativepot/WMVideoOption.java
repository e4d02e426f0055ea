// Stand-in for the WM ad SDK's WMVideoOption: how a video ad plays; the placeholder ads play no video, so its setters keep nothing.
package com.talnobex.common.nativepot;

public class WMVideoOption {
    public void setAutoPlay(boolean autoPlay) {
    }

    public void setSilence(boolean silence) {
    }
}
