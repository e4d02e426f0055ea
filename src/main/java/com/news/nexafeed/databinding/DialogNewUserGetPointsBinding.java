/*
 * Gives typed access to the views of the dialog_new_user_get_points layout, whose root is a
 * ConstraintLayout: three images, a nested container, two amount texts and a prompt text. Both
 * inflate overloads build the view tree and pass its root to bind. Bind looks up each required
 * child once and calls the private constructor only when every lookup succeeds. As a result, every
 * instance holds a complete set of non-null views, and the instance keeps no other state.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogNewUserGetPointsBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. Bind casts the incoming root to
     * ConstraintLayout, so the layout's root element must stay that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView newUserImage;

    @NonNull
    public final ImageView newUserOpenPoints;

    @NonNull
    public final ConstraintLayout newUserPointAmountContainer;

    @NonNull
    public final TextView newUserPointAmountText;

    @NonNull
    public final TextView newUserPointAmountUnitText;

    @NonNull
    public final TextView tvToWatchAD;

    /**
     * The constructor is private, so bind, called directly or through inflate, is the only way to
     * obtain an instance. Bind supplies every argument only after its null check has passed.
     */
    private DialogNewUserGetPointsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                          @NonNull ImageView newUserImage, @NonNull ImageView newUserOpenPoints,
                                          @NonNull ConstraintLayout newUserPointAmountContainer,
                                          @NonNull TextView newUserPointAmountText,
                                          @NonNull TextView newUserPointAmountUnitText,
                                          @NonNull TextView tvToWatchAD) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.newUserImage = newUserImage;
        this.newUserOpenPoints = newUserOpenPoints;
        this.newUserPointAmountContainer = newUserPointAmountContainer;
        this.newUserPointAmountText = newUserPointAmountText;
        this.newUserPointAmountUnitText = newUserPointAmountUnitText;
        this.tvToWatchAD = tvToWatchAD;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewUserGetPointsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewUserGetPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root rather than the
        // parent. Attaching happens in the next step, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_new_user_get_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewUserGetPointsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. After a break, the error path can then name the
        // exact view that was absent.
        int id;
        // Each failed lookup breaks out of this labelled block. Reaching its end means failure,
        // and only the return inside the block succeeds.
        missingId: {
            id = R.id.iv_close;
            // findViewById is generic, so a view with this ID but of an incompatible widget type
            // throws ClassCastException here instead of yielding null.
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.new_user_image;
            ImageView newUserImage = rootView.findViewById(id);
            if (newUserImage == null) {
                break missingId;
            }

            id = R.id.new_user_open_points;
            ImageView newUserOpenPoints = rootView.findViewById(id);
            if (newUserOpenPoints == null) {
                break missingId;
            }

            id = R.id.new_user_point_amount_container;
            ConstraintLayout newUserPointAmountContainer = rootView.findViewById(id);
            if (newUserPointAmountContainer == null) {
                break missingId;
            }

            id = R.id.new_user_point_amount_text;
            TextView newUserPointAmountText = rootView.findViewById(id);
            if (newUserPointAmountText == null) {
                break missingId;
            }

            id = R.id.new_user_point_amount_unit_text;
            TextView newUserPointAmountUnitText = rootView.findViewById(id);
            if (newUserPointAmountUnitText == null) {
                break missingId;
            }

            id = R.id.tvToWatchAD;
            TextView tvToWatchAD = rootView.findViewById(id);
            if (tvToWatchAD == null) {
                break missingId;
            }

            // The cast assumes rootView is the root that inflate produced. A root of any other
            // type throws ClassCastException.
            return new DialogNewUserGetPointsBinding((ConstraintLayout) rootView, ivClose, newUserImage,
                    newUserOpenPoints, newUserPointAmountContainer, newUserPointAmountText,
                    newUserPointAmountUnitText, tvToWatchAD);
        }
        // Example: if iv_close is found but new_user_image is not, id still equals
        // R.id.new_user_image, and the message ends with "id/new_user_image". Checks run in field
        // order, so only the first absent view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
