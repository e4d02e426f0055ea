/*
 * Feeds a RecyclerView of drama cards and ad items through a multi-type adapter: it builds one
 * view delegate of each kind, gives both the list, and wires the ad delegate so that a click
 * removes that ad's row.
 */
package com.bytedance.sdk.djx.core.business.budrama.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.core.business.ad.AdKey;
import com.bytedance.sdk.djx.core.business.view.rv.adapter.MultiItemTypeAdapter;
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView;
import com.bytedance.sdk.djx.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class DramaHomeAdapter extends MultiItemTypeAdapter {

    private DramaItemView dramaItemView;
    private AdItemView adItemView;

    public DramaHomeAdapter(Context context, RecyclerView rv, AdKey adKey) {
        this.mContext = context;
        // buildMultiItemViews assigns dramaItemView and adItemView, so this call must come before
        // the two setRecyclerView calls below, or they would hit null fields.
        addItemViews(buildMultiItemViews());
        dramaItemView.setRecyclerView(rv);
        adItemView.setRecyclerView(rv);
        adItemView.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Feed item) {
                // Removes the clicked row from the adapter's data.
                remove(pos);
            }
        });
        bindAdKey(adKey);
    }

    @Override
    protected List<IMultiItemView> buildMultiItemViews() {
        List<IMultiItemView> items = new ArrayList<>();
        dramaItemView = new DramaItemView();
        adItemView = new AdItemView();
        items.add(dramaItemView);
        items.add(adItemView);
        return items;
    }

    public void bindAdKey(AdKey adKey) {
        // A null key is skipped, so the ad delegate's bindAdKey is not called for it.
        if (adItemView != null && adKey != null) {
            adItemView.bindAdKey(adKey);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos, Feed item);
    }
}
