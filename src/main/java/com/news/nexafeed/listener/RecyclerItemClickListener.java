/*
 * Handles taps on feed items by either opening a web page or launching the news detail screen with
 * the item's fields as intent extras. Items of type 2 open in NewWebActivity, and only when
 * SpUtil.isCheckLogin returns true. Every other item is first logged as a PostClick attribution
 * event, then marked clicked, then opened in HomeNewsDetailActivity. The category from setCategory
 * and the source type taken from fromType or clickFromType are read at click time. Both the intent
 * and the event use them, so a setter must run before a click for that click to carry its value.
 */
package com.news.nexafeed.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.ui.activity.HomeNewsDetailActivity;
import com.news.nexafeed.ui.activity.NewWebActivity;
import com.news.nexafeed.utils.SpUtil;

import java.util.List;

public class RecyclerItemClickListener implements HomeRecyclerViewAdapter.ClickListener {

    /**
     * Used for the login check and to build and start each activity.
     */
    private Context mContext;
    private String fromType;
    /**
     * Starts empty rather than null, so the category extra and event value hold an empty string
     * until setCategory is called.
     */
    private String category="";
    /**
     * Read only when fromType is "mine", and null until setClickFromType runs.
     */
    private String clickFromType;


    public RecyclerItemClickListener(Context mContext, String fromType) {
        this.mContext = mContext;
        this.fromType = fromType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void setClickFromType(String clickFromType) {
        this.clickFromType = clickFromType;
    }

    @Override
    public void onItemClick(int itemListPosition, View v, List<HomeNews> list) {
        // Maps the adapter position to a list index one lower, clamped at 0 and then at size - 1.
        // Position 0 gives 0; position 5 on a three-item list gives 4, then 2. The list must be
        // non-empty, since the second clamp would give -1.
        int p = itemListPosition - 1 < 0 ? 0 : itemListPosition - 1;
        p = list.size() > p ? p : list.size() - 1;
        if (list.get(p).type == 2) {
            if (SpUtil.isCheckLogin(mContext)) {
                NewWebActivity.openNewWebActivity(mContext, list.get(p).getUrl(), false, 0);
            }
        } else {
            // Logged before setHasClick, with the clamped index as the event position.
            trackEvent(list.get(p),p);
            list.get(p).setHasClick(true);

            Intent intent = new Intent(mContext, HomeNewsDetailActivity.class);
            intent.putExtra("url", list.get(p).getUrl());
            intent.putExtra("type", list.get(p).getCtype());
            intent.putExtra("media_name", list.get(p).getMedia_name());
            intent.putExtra("media_pic", list.get(p).getMedia_pic());
            intent.putExtra("title", list.get(p).getTitle());
            intent.putExtra("id", list.get(p).getId());
            intent.putExtra("position", p);
            intent.putExtra("category", category);
            // For "mine" the source comes from the last setClickFromType value instead of the
            // constructor's fromType.
            if ("mine".equals(fromType)) {
                intent.putExtra("from_type", clickFromType);
            } else {
                intent.putExtra("from_type", fromType);
            }
            mContext.startActivity(intent);

        }
    }

    @Override
    public void onItemClick(int position, View v, HomeNews bean) {
        // Unlike the list overload, the position is used as given, with no offset or clamping.
        if (bean.type == 2) {
            if (SpUtil.isCheckLogin(mContext)) {
                NewWebActivity.openNewWebActivity(mContext, bean.getUrl(), false, 0);
            }
        } else {
            trackEvent(bean,position);

            bean.setHasClick(true);

            Intent intent = new Intent(mContext, HomeNewsDetailActivity.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("type", bean.getCtype());
            intent.putExtra("media_name", bean.getMedia_name());
            intent.putExtra("media_pic", bean.getMedia_pic());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("id", bean.getId());
            intent.putExtra("position", position);
            intent.putExtra("category", category);
            if ("mine".equals(fromType)) {
                intent.putExtra("from_type", clickFromType);
            } else {
                intent.putExtra("from_type", fromType);
            }
            mContext.startActivity(intent);

        }
    }

    private void trackEvent(HomeNews items,int position) {
        // Type 2 items are never logged, even if a caller passes one.
        if (items.type == 2) {
            return;
        }

        AttributionEvent postClick = AttributionEventUtils.INSTANCE.log("PostClick");
        postClick.put("post_id", items.getId());
        postClick.put("category", category);
        // The item's own category is added only when non-null and non-empty; the listener's
        // category is always sent.
        if (items.getCategory() != null && !items.getCategory().isEmpty()) {
            postClick.put("extra_params[news_category]", items.getCategory());
        }

        postClick.put("position", position);
        if ("mine".equals(fromType)) {
            postClick.put("from_type", clickFromType);
        } else {
            postClick.put("from_type", fromType);
        }

        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, postClick);

    }
}
