/*
 * Shows a paged news list in a pull-to-refresh, load-more recycler view, fetched from the
 * home-news API with the device id. initData builds the list and adapter, then requests page 0.
 * Pull-to-refresh and scroll-to-end arrive through the LoadingListener callbacks. Both request
 * paths end in applyNews, which replaces or appends to the shared news list and tracks pageIndex.
 * Every subscription goes into one CompositeSubscription that is cleared when the view is
 * destroyed.
 */
package com.news.nexafeed.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.common.core.device.DeviceUtil;
import app.common.core.listener.ItemClickHandler;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.base.BaseFragment;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.entry.HomeNewsData;

import app.network.api.SchedulerTransformer;
import app.util.DebugLog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.recycleview)
    public XRecyclerView mRecyclerView;

    @BindView(R.id.error_text)
    public TextView mTextViewError;

    public CompositeSubscription subscriptions;
    public HomeRecyclerViewAdapter adapter;

    public List<HomeNews> news;

    public Subscription pendingRequest;
    /**
     * Set by any successful response and cleared by onRefresh; while it is true, loadData2 returns
     * at once.
     */
    public boolean loaded = false;
    /**
     * Page number last applied: a good refresh sets it to 0 and each non-null load-more adds 1, so
     * loadMore always asks for pageIndex + 1.
     */
    public int pageIndex = 1;
    public int startPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initData() {
        // initView must run first, because it creates subscriptions, news and adapter, which
        // loadData2 and its callbacks use.
        initView();
        loadData2();
    }

    public final void loadMore() {
        // Drops an unfinished load-more so only the latest one can append; refresh requests are
        // not held here and are not cancelled.
        if (pendingRequest != null && !pendingRequest.isUnsubscribed()) {
            pendingRequest.unsubscribe();
        }

        // Trace: after a refresh pageIndex is 0, so this asks for page 1 and success makes it 1;
        // on failure pageIndex stays 0 and the next attempt asks for page 1 again.
        String deviceId = DeviceUtil.getDeviceId(attachedContext);

        // Load-more asks for the page after the last appended one. Refresh asks for page 0.
        pendingRequest = App.getApi().getHomeNews(pageIndex + 1, deviceId)
                .compose(SchedulerTransformer.<HomeNewsData>schedulers())
                .subscribe(data -> onLoadMoreSuccess(data),
                        e -> onLoadMoreError(e));
        subscriptions.add(pendingRequest);
    }

    private void onLoadMoreError(Throwable o) {
        App.showToast("网络君暂时出了一些问题");
        // Stopping the footer spinner lets the user start load-more again; pageIndex is left as it
        // was.
        mRecyclerView.loadMoreComplete();
    }

    private void onLoadMoreSuccess(HomeNewsData data) {
        loaded = true;
        applyNews(data, 1);
    }

    private void onRefreshSuccess(HomeNewsData data) {
        loaded = true;
        applyNews(data, 0);
    }

    private void onRefreshError(Throwable o) {
        App.showToast("网络君暂时出了一些问题");
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // Clearing loaded first gets past the guard in loadData2, so every pull-to-refresh
        // fetches.
        loaded = false;
        loadData2();
    }

    // loadType 0 replaces the list (refresh), anything else appends (load more)
    public final void applyNews(HomeNewsData data, int loadType) {
        if (loadType == 0) {
            // A null list leaves the current items in place, and the error text shows only when
            // nothing has been loaded yet.
            if (data.getData().getLists() != null) {
                // A good refresh restarts page counting at 0 and turns load-more back on.
                pageIndex = 0;
                mRecyclerView.setLoadingMoreEnabled(true);
                mTextViewError.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                news.clear();
                news.addAll(data.getData().getLists());
                adapter.notifyDataSetChanged();
            } else if (news.isEmpty()) {
                mTextViewError.setVisibility(View.VISIBLE);
            }
            // The spinner is stopped whether or not a list came back.
            mRecyclerView.refreshComplete();
        } else {
            if (data.getData().getLists() != null) {
                // Only a non-null page advances the counter, so a page that came back empty is
                // asked for again on the next load-more.
                pageIndex += 1;
                mTextViewError.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                news.addAll(data.getData().getLists());
                adapter.notifyDataSetChanged();
            }
            mRecyclerView.loadMoreComplete();
        }
    }

    public void initView() {
        DebugLog.error("HomePager inflate View ...");
        setupRecyclerView();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null) {
            // clear unsubscribes every pending request, so no callback reaches the destroyed
            // views, and it leaves the composite usable.
            subscriptions.clear();
        }
        super.onDestroyView();
    }

    public final void setupRecyclerView() {
        // applyNews changes this list in place and never reassigns it, so it stays the list handed
        // to the adapter below.
        news = new ArrayList<>();
        subscriptions = new CompositeSubscription();
        LinearLayoutManager layoutManager = new LinearLayoutManager(attachedContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeRecyclerViewAdapter(attachedContext, news);
        mRecyclerView.setAdapter(adapter);
        // Sends pull-to-refresh to onRefresh and scroll-to-end to onLoadMore.
        mRecyclerView.setLoadingListener(this);
        adapter.setClickListener(new ItemClickHandler(attachedContext));
    }

    public void loadData2() {
        if (loaded) {
            return;
        }
        String deviceId = DeviceUtil.getDeviceId(attachedContext);
        // Always page 0, applied through onRefreshSuccess as a full replace; it is not stored in
        // pendingRequest, so loadMore does not cancel a refresh in flight.
        Subscription subscription = App.getApi().getHomeNews(0, deviceId)
                .compose(SchedulerTransformer.<HomeNewsData>schedulers())
                .subscribe(data -> onRefreshSuccess(data),
                        e -> onRefreshError(e));

        subscriptions.add(subscription);
    }
}
