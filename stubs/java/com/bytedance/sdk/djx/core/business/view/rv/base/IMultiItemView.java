// Stand-in for the drama SDK's item view type of a multi-type list: which items it shows, its layout, and how it binds them.
package com.bytedance.sdk.djx.core.business.view.rv.base;

public abstract class IMultiItemView {
    /** A layout id, or the item's View itself. */
    public abstract Object getItemViewLayoutId();

    public abstract boolean isForViewType(Object item, int position);

    public abstract void bindViewHolder(BaseViewHolder holder, Object item, int position);
}
