/*
 * Binds the item_home_pager_agent layout, giving callers an AutoScrollBannerView, a FrameLayout
 * and two TextViews under a LinearLayout root. Both inflate overloads send the inflated root to
 * bind, which resolves the four children by id in a fixed order. The binding is built only once
 * all four are found. Any absent child ends bind with a NullPointerException carrying that child's
 * resource name, so callers never see a half-filled binding.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.news.nexafeed.R;
import com.news.nexafeed.widget.AutoScrollBannerView;

public final class ItemHomePagerAgentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoScrollBannerView agentPeopleMultipleContainer;

    @NonNull
    public final FrameLayout agentPeopleView;

    @NonNull
    public final TextView agentTextView;

    @NonNull
    public final TextView agentTitleView;

    private ItemHomePagerAgentBinding(@NonNull LinearLayout rootView,
            @NonNull AutoScrollBannerView agentPeopleMultipleContainer,
            @NonNull FrameLayout agentPeopleView, @NonNull TextView agentTextView,
            @NonNull TextView agentTitleView) {
        this.rootView = rootView;
        this.agentPeopleMultipleContainer = agentPeopleMultipleContainer;
        this.agentPeopleView = agentPeopleView;
        this.agentTextView = agentTextView;
        this.agentTitleView = agentTitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePagerAgentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePagerAgentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only shapes the root's layout params here, and the root joins
        // it through addView below only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_pager_agent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePagerAgentBinding bind(@NonNull View rootView) {
        int id;
        // The checks run banner container, people view, text view, then title view, and the first
        // missing one sets id and breaks, leaving the rest unchecked.
        missingId: {
            // id: agent_people_multiple_container
            AutoScrollBannerView agentPeopleMultipleContainer = rootView.findViewById(R.id.agent_people_multiple_container);
            if (agentPeopleMultipleContainer == null) {
                id = R.id.agent_people_multiple_container;
                break missingId;
            }
            // id: agent_people_view
            FrameLayout agentPeopleView = rootView.findViewById(R.id.agent_people_view);
            if (agentPeopleView == null) {
                id = R.id.agent_people_view;
                break missingId;
            }
            // id: agent_text_view
            TextView agentTextView = rootView.findViewById(R.id.agent_text_view);
            if (agentTextView == null) {
                id = R.id.agent_text_view;
                break missingId;
            }
            // id: agent_title_view
            TextView agentTitleView = rootView.findViewById(R.id.agent_title_view);
            if (agentTitleView == null) {
                id = R.id.agent_title_view;
                break missingId;
            }

            return new ItemHomePagerAgentBinding((LinearLayout) rootView,
                    agentPeopleMultipleContainer, agentPeopleView, agentTextView, agentTitleView);
        }
        // For example, if agent_text_view is missing, the message reads Missing required view with
        // ID: followed by its package:id/agent_text_view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
