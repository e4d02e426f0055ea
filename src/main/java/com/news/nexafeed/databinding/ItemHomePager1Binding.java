/*
 * Binds the item_home_pager_1 layout, giving callers its CustomImg main image plus the source and
 * title TextViews. Both inflate overloads pass their inflated root to bind, which finds
 * iv_main_img, tv_source and tv_title in that order. The private constructor is called only when
 * all three are present. A missing child leads to a NullPointerException naming its resource, so a
 * built binding never holds a null field.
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

public final class ItemHomePager1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomImg ivMainImg;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final TextView tvTitle;

    private ItemHomePager1Binding(@NonNull LinearLayout rootView, @NonNull CustomImg ivMainImg,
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
    public static ItemHomePager1Binding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, so the root gets no layout params from a parent
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePager1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_pager_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePager1Binding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the return and carries the missing id to the throw
        // that follows it.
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

            return new ItemHomePager1Binding((LinearLayout) rootView, ivMainImg, tvSource, tvTitle);
        }
        // getResourceName turns the int id into a readable name such as package:id/iv_main_img, so
        // the message points at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
