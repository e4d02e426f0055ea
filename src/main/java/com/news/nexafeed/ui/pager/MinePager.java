/*
 * Drives a tab that lists the current user's news, fetched by one of three user-specific requests,
 * inside an XRecyclerView. inflateView must run first, because it builds the list, the adapter,
 * the subscription set and the exposure tracking that every later call uses. refreshData loads
 * page 0 once while the user is logged in, and onRefresh clears the loaded flag to force a reload.
 * Pull-to-load-more asks for the page held in pullStep. handleResponseData merges either reply
 * into the shared item list and updates the refresh, load-more and error views.
 */
package com.news.nexafeed.ui.pager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.listener.RecyclerItemClickListener;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.util.NewsExposeUtil;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MinePager implements XRecyclerView.LoadingListener {

    private XRecyclerView mRecyclerView;
    /**
     * Action codes for handleResponseData: PULL_TO_REFRESH replaces the rows and LOAD_MORE appends
     * to them.
     */
    private final int PULL_TO_REFRESH = 0;
    private final int LOAD_MORE = 1;
    private Context mContext;
    /**
     * Set only when a request succeeds, so a failed first load is retried by the next refreshData
     * call; onRefresh clears it to force a reload.
     */
    private boolean hasInitData = false;
    private String catName;
    // 刷新步进值
    private int pullStep = 0;
    //加载更多数据请求
    private Subscription getMoreSubscribe;
    private HomeRecyclerViewAdapter homeRecyclerViewAdapter;
    /**
     * The adapter is built on this same list, so changing it and then calling notifyDataSetChanged
     * updates the rows.
     */
    private List<HomeNews> homeNewsDataItems;
    private CompositeSubscription mSubscriptions;

    /**
     * Shown when the user is logged out, or when a refresh returns nothing and no rows are held.
     */
    private LinearLayout mTextViewError;

    private NewsExposeUtil mNewsExposeUtil;

    public MinePager(Context Context){
        mContext = Context;
    }

    public View inflateView(){
        LogUtil.e("HomePager inflate View ...");
        // Inflated without a parent, so the caller attaches the returned view.
        View view = View.inflate(mContext, R.layout.pager_home,null);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        if(null != mRecyclerView){
            mRecyclerView.setLoadingMoreProgressStyle(8);
        }
        if(null != mRecyclerView){
            mRecyclerView.setRefreshProgressStyle(8);
        }
        mTextViewError =  view.findViewById(R.id.tv_error);

        // Must follow the view lookups above, since initPagerView wires up the list found there.
        initPagerView();
        return view;
    }

    //所有View初始化统一在这里进行
    private void initPagerView(){
        // The list and the subscription set are created only here, so refreshData,
        // handleResponseData and onDestroy depend on inflateView having run.
        homeNewsDataItems = new ArrayList<>();
        mSubscriptions = new CompositeSubscription();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if(null != mRecyclerView){
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        mNewsExposeUtil = new NewsExposeUtil();
        homeRecyclerViewAdapter = new HomeRecyclerViewAdapter(mContext,homeNewsDataItems);
        if(null != mRecyclerView){
            mRecyclerView.setAdapter(homeRecyclerViewAdapter);
        }
        if(null != mRecyclerView){
            // The pager itself receives onRefresh and onLoadMore from the list.
            mRecyclerView.setLoadingListener(this);
        }
        homeRecyclerViewAdapter.setOnItemClickListener(new RecyclerItemClickListener(mContext,
                "mine"));
        // 列表首项为刷新头，所以位置需要减1
        mNewsExposeUtil.setRecyclerItemExposeListener(mRecyclerView, (exposed, position) -> {
            // Example: position 1 is the first news row, giving realPos 0; position 0 is the
            // header, giving realPos -1, which is skipped. trackEvent still receives the unshifted
            // position.
            int realPos = position - 1;
            if(realPos != -1 && realPos < homeRecyclerViewAdapter.getItemCount()){
                homeRecyclerViewAdapter.trackEvent(exposed,position);
            }
        });
    }

    public void refreshData(String catName1) {
        // Nothing can be loaded before inflateView has found the list.
        if (mRecyclerView == null) return;
        this.catName = catName1;
        if (mTextViewError == null || catName == null){
            return;
        }
        // A logged-out user sees only the error view, and the pull indicator is ended without any
        // request.
        if (!SpUtil.isLogin()) {
            mTextViewError.setVisibility(View.VISIBLE);
            mRecyclerView.refreshComplete();
            return;
        }
        // The tab name is compared with three string resources. Each match requests page 0 for the
        // current user id and tags the adapter as history, favorite or like before the rows are
        // handled.
        if (!hasInitData) {
            if (catName.equals(mContext.getString(R.string.mine_tab_browse_history))) {
                Subscription subscribe = App.getApi().
                        POST_HISTORY(0, SpUtil.getUserId())
                        .compose(RxApiThread.convert())
                        .subscribe(homeNewsData -> {
                            hasInitData = true;
                            homeRecyclerViewAdapter.setFromType("history");
                            handleResponseData(homeNewsData, PULL_TO_REFRESH);
                        }, throwable -> {
                            App.toast("网络连接失败，请稍后重试");
                            mRecyclerView.refreshComplete();
                        });
                mSubscriptions.add(subscribe);
            }
            if (catName.equals(mContext.getString(R.string.mine_tab_collect))) {
                Subscription subscribe = App.getApi().
                        POST_COLLECT(0, SpUtil.getUserId())
                        .compose(RxApiThread.convert())
                        .subscribe(homeNewsData -> {
                            hasInitData = true;
                            homeRecyclerViewAdapter.setFromType("favorite");
                            handleResponseData(homeNewsData, PULL_TO_REFRESH);
                        }, throwable -> {
                            App.toast("网络连接失败，请稍后重试");
                            // Of the three refresh failure paths, only this one also closes the
                            // shared loading dialog.
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            mRecyclerView.refreshComplete();
                        });
                mSubscriptions.add(subscribe);
            }
            if (catName.equals(mContext.getString(R.string.mine_tab_like))) {
                Subscription subscribe = App.getApi().
                        POST_LIKE(0, SpUtil.getUserId())
                        .compose(RxApiThread.convert())
                        .subscribe(homeNewsData -> {
                            hasInitData = true;
                            homeRecyclerViewAdapter.setFromType("like");
                            handleResponseData(homeNewsData, PULL_TO_REFRESH);
                        }, throwable -> {
                            App.toast("网络连接失败，请稍后重试");
                            mRecyclerView.refreshComplete();
                        });
                mSubscriptions.add(subscribe);
            }
        }
    }
    // 加载更多
    private void getDataMore() {
        if (mRecyclerView == null) return;
        // A load-more still in flight is cancelled, so only the latest page reply reaches
        // handleResponseData.
        if (getMoreSubscribe != null && !getMoreSubscribe.isUnsubscribed()) {
            getMoreSubscribe.unsubscribe();
        }
        // Same three-way choice as refreshData, but with pullStep as the page. Example: after a
        // refresh with items pullStep is 1, so the first load-more asks for page 1; if that
        // returns items, the next asks for page 2.
        if (catName.equals(mContext.getString(R.string.mine_tab_browse_history))) {
            getMoreSubscribe = App.getApi().
                    POST_HISTORY(pullStep, SpUtil.getUserId())
                    .compose(RxApiThread.convert())
                    .subscribe(homeNewsData -> {
                        hasInitData = true;
                        handleResponseData(homeNewsData, LOAD_MORE);
                    }, throwable -> {
                        // On failure pullStep is unchanged, so the next load-more asks for the
                        // same page again.
                        App.toast("网络连接失败，请稍后重试");
                        mRecyclerView.loadMoreComplete();
                    });
            mSubscriptions.add(getMoreSubscribe);
        }
        if (catName.equals(mContext.getString(R.string.mine_tab_collect))) {
            getMoreSubscribe = App.getApi().
                    POST_COLLECT(pullStep, SpUtil.getUserId())
                    .compose(RxApiThread.convert())
                    .subscribe(homeNewsData -> {
                        hasInitData = true;
                        handleResponseData(homeNewsData, LOAD_MORE);
                    }, throwable -> {
                        App.toast("网络连接失败，请稍后重试");
                        mRecyclerView.loadMoreComplete();
                    });
            mSubscriptions.add(getMoreSubscribe);
        }
        if (catName.equals(mContext.getString(R.string.mine_tab_like))) {
            getMoreSubscribe = App.getApi().
                    POST_LIKE(pullStep, SpUtil.getUserId())
                    .compose(RxApiThread.convert())
                    .subscribe(homeNewsData -> {
                        hasInitData = true;
                        handleResponseData(homeNewsData, LOAD_MORE);
                    }, throwable -> {
                        App.toast("网络连接失败，请稍后重试");
                        mRecyclerView.loadMoreComplete();
                    });
            mSubscriptions.add(getMoreSubscribe);
        }
    }

    /**
     * Only empties the rows. hasInitData and pullStep keep their values, so refreshData does not
     * fetch again until onRefresh clears the flag.
     */
    public void clearData() {
        if (homeNewsDataItems != null) {
            homeNewsDataItems.clear();
        }
        if (homeRecyclerViewAdapter != null) {
            homeRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void handleResponseData(HomeNewsData homeNewsData, int action) {
        if (mRecyclerView == null) return;
        //有结果时，返回的数据不为空
        if (homeNewsData != null && homeNewsData.getData() != null) {
            if (action == PULL_TO_REFRESH) {
                // A non-empty first page replaces all rows and resets paging to 1. An empty page
                // keeps any existing rows and shows the error view only if none are held.
                if (homeNewsData.getData().getLists() != null && homeNewsData.getData().getLists().size() > 0) {
                    pullStep = 1;
                    mRecyclerView.setLoadingMoreEnabled(true);
                    mTextViewError.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    homeNewsDataItems.clear();
                    homeNewsDataItems.addAll(homeNewsData.getData().getLists());
                    homeRecyclerViewAdapter.notifyDataSetChanged();
                } else if (homeNewsDataItems.isEmpty()) {
                    mTextViewError.setVisibility(View.VISIBLE);
                }
                // The pull indicator is ended in every refresh case, whether the reply was empty
                // or not.
                mRecyclerView.refreshComplete();
            } else {
                if (homeNewsData.getData().getLists() != null && !homeNewsData.getData().getLists().isEmpty()) {
                    // pullStep advances only on a non-empty page, so an empty reply asks for the
                    // same page next time.
                    pullStep++;
                    mTextViewError.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    homeNewsDataItems.addAll(homeNewsData.getData().getLists());
                    homeRecyclerViewAdapter.notifyDataSetChanged();
                }
                // Paging stops once the held rows reach the server total. Example: with total 25,
                // 20 rows after refresh plus 5 appended gives 25 >= 25, so load-more is disabled.
                // With 22 rows it stays enabled and the indicator is ended.
                if (homeNewsDataItems.size() >= homeNewsData.getData().getTotal()) {
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mRecyclerView.setLoadingMoreEnabled(true);
                    mRecyclerView.loadMoreComplete();
                }
            }
        } else { //无结果时，返回数据为null
            // A null reply or null data only ends the matching indicator. Items and pullStep stay
            // as they were.
            if (action == PULL_TO_REFRESH) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }

    }

    @Override
    public void onRefresh() {
        // Clearing the flag makes refreshData send the page-0 request again for the current tab.
        hasInitData = false;
        refreshData(catName);
    }

    @Override
    public void onLoadMore() {
        getDataMore();
    }

    public void onDestroy(){
        // clear() unsubscribes every request added to the set, so no later reply updates the
        // views, and the set can still accept new requests.
        mSubscriptions.clear();
    }
}
