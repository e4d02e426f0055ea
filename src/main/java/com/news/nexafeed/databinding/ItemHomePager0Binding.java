/*
 * Binds the text-only item_home_pager_0 layout, exposing its source and title TextViews. Callers
 * inflate through either inflate overload, and both end in bind. bind looks up tv_source and then
 * tv_title, builds the binding only if both exist and throws otherwise.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ItemHomePager0Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final TextView tvTitle;

    private ItemHomePager0Binding(@NonNull LinearLayout rootView, @NonNull TextView tvSource,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvSource = tvSource;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePager0Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePager0Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params for the root even when the root is
        // not attached, and attaching happens only through addView below.
        View root = inflater.inflate(R.layout.item_home_pager_0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePager0Binding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and the first null one sets id and breaks here, so if both
        // views are absent only tv_source is reported.
        missingId: {
            // id: tv_source
            TextView tvSource = rootView.findViewById(R.id.tv_source);
            if (tvSource == null) {
                id = R.id.tv_source;
                break missingId;
            }
            // id: tv_title
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                id = R.id.tv_title;
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemHomePager0Binding((LinearLayout) rootView, tvSource, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
