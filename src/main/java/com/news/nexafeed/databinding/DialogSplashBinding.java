/*
 * Exposes the dialog_splash layout, a LinearLayout root with two Buttons, a TextView, a ScrollView
 * and another TextView, as final fields. The inflate overloads create the tree and forward its
 * root to bind. Bind checks each child in order and builds the binding only when all five exist.
 * On a miss it throws with the name of the first absent ID.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogSplashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dxBNo;

    @NonNull
    public final Button dxBYes;

    @NonNull
    public final TextView dxTMsg;

    @NonNull
    public final ScrollView svMsg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private and called only from bind, once every required view has been found.
     */
    private DialogSplashBinding(@NonNull LinearLayout rootView, @NonNull Button dxBNo,
                                @NonNull Button dxBYes, @NonNull TextView dxTMsg,
                                @NonNull ScrollView svMsg, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.dxBNo = dxBNo;
        this.dxBYes = dxBYes;
        this.dxTMsg = dxTMsg;
        this.svMsg = svMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSplashBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false the returned view is the layout root itself. A true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSplashBinding bind(@NonNull View rootView) {
        // Records the ID under lookup so the exception can name the missing view.
        int id;
        missingId: {
            id = R.id.dx_b_no;
            // dx_b_no is declared as a TextView in another layout, but here it must be a Button. A
            // plain TextView with this ID would throw ClassCastException on assignment.
            Button dxBNo = rootView.findViewById(id);
            if (dxBNo == null) {
                break missingId;
            }

            id = R.id.dx_b_yes;
            Button dxBYes = rootView.findViewById(id);
            if (dxBYes == null) {
                break missingId;
            }

            id = R.id.dx_t_msg;
            TextView dxTMsg = rootView.findViewById(id);
            if (dxTMsg == null) {
                break missingId;
            }

            // The message text is found separately from its ScrollView. Both must exist under
            // rootView for the binding to be built.
            id = R.id.sv_msg;
            ScrollView svMsg = rootView.findViewById(id);
            if (svMsg == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Succeeds only for a LinearLayout root; any other type throws ClassCastException.
            return new DialogSplashBinding((LinearLayout) rootView, dxBNo, dxBYes, dxTMsg, svMsg,
                    tvTitle);
        }
        // Example: if tv_title is the only view absent, id equals R.id.tv_title, and the message
        // ends with "id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
