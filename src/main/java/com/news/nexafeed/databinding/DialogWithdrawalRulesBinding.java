/*
 * Wraps the dialog_withdrawal_rules layout, a ConstraintLayout root holding a Button, a
 * FrameLayout and a TextView, in final fields. The inflate methods create the tree and pass the
 * root to bind. Bind looks up the three children in order and builds the binding only when every
 * lookup succeeds. Otherwise it throws with the name of the first missing ID.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;

public final class DialogWithdrawalRulesBinding implements ViewBinding {
    /**
     * Unlike bindings with a LinearLayout root, this one casts to ConstraintLayout, so the
     * layout's root element must be that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button dxBYes;

    @NonNull
    public final FrameLayout rightClose;

    @NonNull
    public final TextView rule1;

    /**
     * Called only from bind, with the three views it has already found.
     */
    private DialogWithdrawalRulesBinding(@NonNull ConstraintLayout rootView, @NonNull Button dxBYes,
                                         @NonNull FrameLayout rightClose, @NonNull TextView rule1) {
        this.rootView = rootView;
        this.dxBYes = dxBYes;
        this.rightClose = rightClose;
        this.rule1 = rule1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWithdrawalRulesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithdrawalRulesBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The layout root is returned because attachToRoot is false. Attaching happens afterwards
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_withdrawal_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithdrawalRulesBinding bind(@NonNull View rootView) {
        // Holds the ID being searched, so the error path reports the one that failed.
        int id;
        missingId: {
            id = R.id.dx_b_yes;
            // The same dx_b_yes ID is declared as a TextView elsewhere, but here the view must be
            // a Button, or the assignment throws ClassCastException.
            Button dxBYes = rootView.findViewById(id);
            if (dxBYes == null) {
                break missingId;
            }

            id = R.id.right_close;
            FrameLayout rightClose = rootView.findViewById(id);
            if (rightClose == null) {
                break missingId;
            }

            id = R.id.rule_1;
            TextView rule1 = rootView.findViewById(id);
            if (rule1 == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new DialogWithdrawalRulesBinding((ConstraintLayout) rootView, dxBYes, rightClose,
                    rule1);
        }
        // Example: if dx_b_yes and right_close are found but rule_1 is not, the message ends with
        // "id/rule_1".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
