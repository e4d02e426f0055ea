/*
 * Binds the item_home_pager_3 layout, exposing a single CustomImg main image and the source and
 * title TextViews. These are the same fields as the pager 1 binding, but they are drawn from this
 * file's own layout. Each inflate overload inflates that layout and routes the root to bind, which
 * resolves the three children by id in turn. The private constructor runs only after all three
 * resolve, so every field of a returned binding is non-null.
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
import com.news.nexafeed.widget.CustomImg;

public final class ItemHomePager3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomImg ivMainImg;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final TextView tvTitle;

    private ItemHomePager3Binding(@NonNull LinearLayout rootView, @NonNull CustomImg ivMainImg,
            @NonNull TextView tvSource, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivMainImg = ivMainImg;
        this.tvSource = tvSource;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePager3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root has no parent-derived layout params and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePager3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_pager_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePager3Binding bind(@NonNull View rootView) {
        int id;
        // The first child whose lookup returns null stores its id and breaks out, skipping any
        // remaining lookups.
        missingId: {
            // id: iv_main_img
            CustomImg ivMainImg = rootView.findViewById(R.id.iv_main_img);
            if (ivMainImg == null) {
                id = R.id.iv_main_img;
                break missingId;
            }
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

            // The cast assumes a LinearLayout root, and any other root type throws
            // ClassCastException.
            return new ItemHomePager3Binding((LinearLayout) rootView, ivMainImg, tvSource, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
