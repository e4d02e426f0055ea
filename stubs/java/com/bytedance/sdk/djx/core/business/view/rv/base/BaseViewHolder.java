// Stand-in for the drama SDK's list view holder: sets the texts, visibility and images of an item's views by id.
package com.bytedance.sdk.djx.core.business.view.rv.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** The stand-in fetches no image: the view shows the placeholder. */
    public BaseViewHolder setImageUrl(int id, String url, int width, int height, int placeholder) {
        ((ImageView) getView(id)).setImageResource(placeholder);
        return this;
    }
}
