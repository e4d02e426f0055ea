/*
 * Wraps the item_channel_operate layout so callers get its root RelativeLayout, the operate icon
 * and the tab text as typed fields. Either inflate overload passes the inflated root to bind,
 * which checks each child id in order and builds the instance only when both are found. The
 * private constructor is reached through bind alone. itemRoot and the root are the same view
 * object, so a change made through one shows through the other.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class ItemChannelOperateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout itemRoot;

    @NonNull
    public final ImageView ivOperate;

    @NonNull
    public final TextView tvTab;

    private ItemChannelOperateBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout itemRoot, @NonNull ImageView ivOperate,
            @NonNull TextView tvTab) {
        this.rootView = rootView;
        this.itemRoot = itemRoot;
        this.ivOperate = ivOperate;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChannelOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChannelOperateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView rather than by the inflater, and when it is set,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.item_channel_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChannelOperateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // itemRoot needs no lookup because it is the root itself, and it is cast before any
            // child check, so a root of another type throws ClassCastException first.
            RelativeLayout itemRoot = (RelativeLayout) rootView;

            // id: ivOperate
            ImageView ivOperate = rootView.findViewById(R.id.ivOperate);
            if (ivOperate == null) {
                id = R.id.ivOperate;
                break missingId;
            }
            // id: tvTab
            TextView tvTab = rootView.findViewById(R.id.tvTab);
            if (tvTab == null) {
                id = R.id.tvTab;
                break missingId;
            }

            return new ItemChannelOperateBinding((RelativeLayout) rootView, itemRoot, ivOperate,
                    tvTab);
        }
        // For example, with tvTab absent, id holds R.id.tvTab and the message ends in that view's
        // name in package:id/tvTab form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
