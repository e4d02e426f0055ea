// Stand-in for the WM ad SDK's DownloadButtonObserver: a download button's listener told when the button is attached and detached.
package com.talnobex;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

public interface DownloadButtonObserver extends DownloadButtonView.Listener {
    void onAttached(DownloadButtonView view);

    void onDetached(DownloadButtonView view);
}
