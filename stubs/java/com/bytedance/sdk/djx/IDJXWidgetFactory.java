// Stand-in for the drama SDK's widget factory: the drama home, one drama's episodes and the draw feed.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaHome(IDJXDramaHomeListener listener);

    IDJXWidget createDramaDetail(long id, int index);

    IDJXWidget createDramaDraw();
}
