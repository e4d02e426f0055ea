/*
 * Binds the item_home_pager_ad layout, exposing two FrameLayout children, ad_container and
 * empty_container, next to its FrameLayout root. Inflation through either overload ends in bind,
 * which requires both children to exist. If either is absent, bind throws a NullPointerException
 * naming the first one missing. The binding only holds the containers, and what is placed in them
 * is left to callers.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ItemHomePagerAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout emptyContainer;

    private ItemHomePagerAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull FrameLayout emptyContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.emptyContainer = emptyContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePagerAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePagerAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView after inflation, so setting it true with a null
        // parent fails there.
        View root = inflater.inflate(R.layout.item_home_pager_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePagerAdBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides the error: with both containers missing, only ad_container is
        // named.
        missingId: {
            // id: ad_container
            FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
            if (adContainer == null) {
                id = R.id.ad_container;
                break missingId;
            }
            // id: empty_container
            FrameLayout emptyContainer = rootView.findViewById(R.id.empty_container);
            if (emptyContainer == null) {
                id = R.id.empty_container;
                break missingId;
            }

            // The root and both containers share the FrameLayout type, but the root is cast, not
            // looked up.
            return new ItemHomePagerAdBinding((FrameLayout) rootView, adContainer, emptyContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
