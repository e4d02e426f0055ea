/*
 * Gives callers typed, direct references to the avatar image and the selection indicator of the
 * item_avatar_selection layout. Both inflate overloads end in bind, which looks each child up by
 * id. The private constructor is reached only after every lookup has returned a view, so each
 * public field of a built instance is non-null. If either id is absent, bind throws rather than
 * returning a partial binding.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.views.RoundImageView;
import com.news.nexafeed.R;

public final class ItemAvatarSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView ivAvatarImage;

    @NonNull
    public final ImageView ivSelectionIndicator;

    private ItemAvatarSelectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView ivAvatarImage, @NonNull ImageView ivSelectionIndicator) {
        this.rootView = rootView;
        this.ivAvatarImage = ivAvatarImage;
        this.ivSelectionIndicator = ivSelectionIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAvatarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAvatarSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflated root, and attaching is always
        // done separately below, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_avatar_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAvatarSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its id and breaks out of this block to the throw below, so
        // only the first missing view is reported.
        missingId: {
            // id: iv_avatar_image
            RoundImageView ivAvatarImage = rootView.findViewById(R.id.iv_avatar_image);
            if (ivAvatarImage == null) {
                id = R.id.iv_avatar_image;
                break missingId;
            }
            // id: iv_selection_indicator
            ImageView ivSelectionIndicator = rootView.findViewById(R.id.iv_selection_indicator);
            if (ivSelectionIndicator == null) {
                id = R.id.iv_selection_indicator;
                break missingId;
            }

            // This cast fails with ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ItemAvatarSelectionBinding((ConstraintLayout) rootView, ivAvatarImage, ivSelectionIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
