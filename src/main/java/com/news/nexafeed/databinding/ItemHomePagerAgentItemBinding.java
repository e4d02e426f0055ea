/*
 * Binds the item_home_pager_agent_item layout, exposing two TextViews, a name and a speech field,
 * under a LinearLayout root. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up both children and constructs the binding only when both exist. The private
 * constructor just stores the views it is given, so all checking sits in bind.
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

public final class ItemHomePagerAgentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agentPeopleItemName;

    @NonNull
    public final TextView agentPeopleItemSpeech;

    private ItemHomePagerAgentItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView agentPeopleItemName, @NonNull TextView agentPeopleItemSpeech) {
        this.rootView = rootView;
        this.agentPeopleItemName = agentPeopleItemName;
        this.agentPeopleItemSpeech = agentPeopleItemSpeech;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePagerAgentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the root carries no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePagerAgentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_pager_agent_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomePagerAgentItemBinding bind(@NonNull View rootView) {
        int id;
        // If agent_people_item_name is missing, the speech lookup is skipped and only the name's
        // id reaches the throw.
        missingId: {
            // id: agent_people_item_name
            TextView agentPeopleItemName = rootView.findViewById(R.id.agent_people_item_name);
            if (agentPeopleItemName == null) {
                id = R.id.agent_people_item_name;
                break missingId;
            }
            // id: agent_people_item_speech
            TextView agentPeopleItemSpeech = rootView.findViewById(R.id.agent_people_item_speech);
            if (agentPeopleItemSpeech == null) {
                id = R.id.agent_people_item_speech;
                break missingId;
            }

            // rootView is cast, not searched, so a root that is not a LinearLayout throws
            // ClassCastException.
            return new ItemHomePagerAgentItemBinding((LinearLayout) rootView, agentPeopleItemName,
                    agentPeopleItemSpeech);
        }
        // Reached only through a break above, with id holding the missing child's resource id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
