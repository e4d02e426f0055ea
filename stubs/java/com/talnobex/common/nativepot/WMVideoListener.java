// Stand-in for the WM ad SDK's WMVideoListener: the player events of a video ad.
package com.talnobex.common.nativepot;

public interface WMVideoListener {
    void onStart();

    void onComplete();

    void onError(String message);

    void onStop();
}
