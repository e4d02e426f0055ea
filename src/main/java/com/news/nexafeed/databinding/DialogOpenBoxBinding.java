/*
 * Wraps the dialog_open_box layout, a LinearLayout root holding a close image, a RelativeLayout
 * container and two text views, and exposes them as final fields. The inflate methods create the
 * tree and forward its root to bind. Bind fetches the four children in a fixed order and either
 * builds the binding or throws with the name of the first ID it could not find.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogOpenBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivUnlockClose;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final TextView tvPoints;

    @NonNull
    public final TextView tvToWatchAD;

    private DialogOpenBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUnlockClose,
                                 @NonNull RelativeLayout rlContent, @NonNull TextView tvPoints,
                                 @NonNull TextView tvToWatchAD) {
        this.rootView = rootView;
        this.ivUnlockClose = ivUnlockClose;
        this.rlContent = rlContent;
        this.tvPoints = tvPoints;
        this.tvToWatchAD = tvToWatchAD;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOpenBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOpenBoxBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root itself. The parent, when
        // given, is only attached by the addView call, which throws if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.dialog_open_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOpenBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_unlock_close;
            ImageView ivUnlockClose = rootView.findViewById(id);
            if (ivUnlockClose == null) {
                break missingId;
            }

            // R.id.rlContent is one shared resource constant that other layouts also use. The
            // lookup still searches only the tree under rootView.
            id = R.id.rlContent;
            RelativeLayout rlContent = rootView.findViewById(id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.tvPoints;
            TextView tvPoints = rootView.findViewById(id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tvToWatchAD;
            TextView tvToWatchAD = rootView.findViewById(id);
            if (tvToWatchAD == null) {
                break missingId;
            }

            // Succeeds only if rootView is a LinearLayout; otherwise the cast throws
            // ClassCastException.
            return new DialogOpenBoxBinding((LinearLayout) rootView, ivUnlockClose, rlContent, tvPoints,
                    tvToWatchAD);
        }
        // id still holds the failed lookup's ID. For example, if only tvPoints is absent, the
        // message ends with "id/tvPoints".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
