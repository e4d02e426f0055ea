// Stand-in for the drama SDK's list spacing: a gap of the given size between items; the stand-in draws no divider colour.
package com.bytedance.sdk.djx.core.business.view.rv.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;

    public LinearItemDecoration(int orientation, int space, int dividerColor) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top = space;
            } else {
                outRect.left = space;
            }
        }
    }
}
