/*
 * Binds the item_home_pager_2 layout, which carries three CustomImg images alongside the source
 * and title TextViews. Either inflate overload inflates the layout and hands its root to bind.
 * bind checks the five child ids one at a time and, only when all of them were found, passes them
 * in the same order to the private constructor. The three image fields come from three distinct
 * ids, so callers address each one separately by its 1, 2 or 3 suffix. If any child is missing, a
 * NullPointerException naming it is thrown instead.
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

public final class ItemHomePager2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomImg ivMainImg1;

    @NonNull
    public final CustomImg ivMainImg2;

    @NonNull
    public final CustomImg ivMainImg3;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final TextView tvTitle;

    private ItemHomePager2Binding(@NonNull LinearLayout rootView, @NonNull CustomImg ivMainImg1,
            @NonNull CustomImg ivMainImg2, @NonNull CustomImg ivMainImg3,
            @NonNull TextView tvSource, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivMainImg1 = ivMainImg1;
        this.ivMainImg2 = ivMainImg2;
        this.ivMainImg3 = ivMainImg3;
        this.tvSource = tvSource;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePager2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePager2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params, and attachToParent true adds the
        // root afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_home_pager_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePager2Binding bind(@NonNull View rootView) {
        int id;
        // The checks run image 1, 2 and 3, then source and title. For a layout lacking
        // iv_main_img2 and tv_title, id becomes R.id.iv_main_img2 and the later lookups never run.
        missingId: {
            // id: iv_main_img1
            CustomImg ivMainImg1 = rootView.findViewById(R.id.iv_main_img1);
            if (ivMainImg1 == null) {
                id = R.id.iv_main_img1;
                break missingId;
            }
            // id: iv_main_img2
            CustomImg ivMainImg2 = rootView.findViewById(R.id.iv_main_img2);
            if (ivMainImg2 == null) {
                id = R.id.iv_main_img2;
                break missingId;
            }
            // id: iv_main_img3
            CustomImg ivMainImg3 = rootView.findViewById(R.id.iv_main_img3);
            if (ivMainImg3 == null) {
                id = R.id.iv_main_img3;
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

            // The arguments follow the constructor's parameter order, so swapping two image views
            // here would silently swap the public fields.
            return new ItemHomePager2Binding((LinearLayout) rootView, ivMainImg1, ivMainImg2,
                    ivMainImg3, tvSource, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
