/*
 * Binds the item_home_pager_agent_item_two layout, exposing a RoundImageView avatar, name and
 * speech TextViews, and a ConstraintLayout container. Both inflate overloads hand the inflated
 * root to bind. bind looks up the avatar, name and speech by id and takes the container straight
 * from the root, so the container field and getRoot return the same object. The binding is built
 * only after every lookup succeeds; otherwise a NullPointerException names the first missing
 * child.
 */
package com.news.nexafeed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.sdk.demo.base.views.RoundImageView;
import com.news.nexafeed.R;

public final class ItemHomePagerAgentItemTwoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView agentPeopleAvatar;

    @NonNull
    public final TextView agentPeopleName;

    @NonNull
    public final ConstraintLayout agentPeopleSingleContainer;

    @NonNull
    public final TextView agentPeopleSpeech;

    private ItemHomePagerAgentItemTwoBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundImageView agentPeopleAvatar, @NonNull TextView agentPeopleName,
            @NonNull ConstraintLayout agentPeopleSingleContainer,
            @NonNull TextView agentPeopleSpeech) {
        this.rootView = rootView;
        this.agentPeopleAvatar = agentPeopleAvatar;
        this.agentPeopleName = agentPeopleName;
        this.agentPeopleSingleContainer = agentPeopleSingleContainer;
        this.agentPeopleSpeech = agentPeopleSpeech;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePagerAgentItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePagerAgentItemTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and the root is added to it by addView when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_home_pager_agent_item_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePagerAgentItemTwoBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is avatar, name, then speech, and the first null result sets id and
        // breaks to the throw.
        missingId: {
            // id: agent_people_avatar
            RoundImageView agentPeopleAvatar = rootView.findViewById(R.id.agent_people_avatar);
            if (agentPeopleAvatar == null) {
                id = R.id.agent_people_avatar;
                break missingId;
            }
            // id: agent_people_name
            TextView agentPeopleName = rootView.findViewById(R.id.agent_people_name);
            if (agentPeopleName == null) {
                id = R.id.agent_people_name;
                break missingId;
            }

            // agentPeopleSingleContainer is the root view itself, so it needs no null check, and
            // the cast throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout agentPeopleSingleContainer = (ConstraintLayout) rootView;
            // id: agent_people_speech
            TextView agentPeopleSpeech = rootView.findViewById(R.id.agent_people_speech);
            if (agentPeopleSpeech == null) {
                id = R.id.agent_people_speech;
                break missingId;
            }

            // The root is passed twice, once as rootView and once as the container, so both fields
            // refer to one view.
            return new ItemHomePagerAgentItemTwoBinding((ConstraintLayout) rootView,
                    agentPeopleAvatar, agentPeopleName, agentPeopleSingleContainer,
                    agentPeopleSpeech);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
