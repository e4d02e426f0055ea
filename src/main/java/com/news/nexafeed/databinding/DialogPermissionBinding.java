/*
 * Binds the dialog_permission layout, a LinearLayout root with four TextView children, to final
 * fields. Either inflate overload builds the tree and calls bind. Bind looks up each child in
 * order and either returns a fully populated binding or throws a NullPointerException naming the
 * first ID it could not find.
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

public final class DialogPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dxBNo;

    @NonNull
    public final TextView dxBYes;

    @NonNull
    public final TextView dxTMsg;

    @NonNull
    public final TextView dxTTitle;

    /**
     * Only bind calls this, and only once all four lookups have returned non-null views.
     */
    private DialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView dxBNo,
                                    @NonNull TextView dxBYes, @NonNull TextView dxTMsg,
                                    @NonNull TextView dxTTitle) {
        this.rootView = rootView;
        this.dxBNo = dxBNo;
        this.dxBYes = dxBYes;
        this.dxTMsg = dxTMsg;
        this.dxTTitle = dxTTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root. Attaching is handled
        // separately below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks here and falls through to the error path. The return inside
        // this block is the only success path.
        missingId: {
            id = R.id.dx_b_no;
            TextView dxBNo = rootView.findViewById(id);
            if (dxBNo == null) {
                break missingId;
            }

            // Other layouts use the same dx_b_yes ID for a Button. Since Button extends TextView,
            // either widget type satisfies this TextView field.
            id = R.id.dx_b_yes;
            TextView dxBYes = rootView.findViewById(id);
            if (dxBYes == null) {
                break missingId;
            }

            id = R.id.dx_t_msg;
            TextView dxTMsg = rootView.findViewById(id);
            if (dxTMsg == null) {
                break missingId;
            }

            id = R.id.dx_t_title;
            TextView dxTTitle = rootView.findViewById(id);
            if (dxTTitle == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            return new DialogPermissionBinding((LinearLayout) rootView, dxBNo, dxBYes, dxTMsg, dxTTitle);
        }
        // Converts the last attempted ID into its resource name, for example one ending in
        // "id/dx_t_msg" if that view alone is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
