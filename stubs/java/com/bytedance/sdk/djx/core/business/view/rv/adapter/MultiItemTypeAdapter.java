// Stand-in for the drama SDK's multi-type list adapter: each item is shown by the first item view that takes it; taps go to the listener.
package com.bytedance.sdk.djx.core.business.view.rv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder;
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView;

import java.util.ArrayList;
import java.util.List;

public class MultiItemTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, Object data, BaseViewHolder holder, int position);

        boolean onItemLongClick(View view, Object data, BaseViewHolder holder, int position);
    }

    private final List<IMultiItemView> itemViews = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void addItemViews(List<IMultiItemView> views) {
        itemViews.addAll(views);
    }

    public void addAll(List<?> list) {
        if (list != null) {
            int start = items.size();
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        for (int type = 0; type < itemViews.size(); type++) {
            if (itemViews.get(type).isForViewType(items.get(position), position)) {
                return type;
            }
        }
        throw new IllegalStateException("no item view for position " + position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object layout = itemViews.get(viewType).getItemViewLayoutId();
        View view = layout instanceof View ? (View) layout
                : LayoutInflater.from(parent.getContext()).inflate((Integer) layout, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, items.get(position), holder, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return listener != null && position != RecyclerView.NO_POSITION
                    && listener.onItemLongClick(v, items.get(position), holder, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        itemViews.get(getItemViewType(position)).bindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
