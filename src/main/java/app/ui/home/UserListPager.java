/*
 * Runs one of the user's personal lists, picked by the category string 浏览历史, 收藏 or 赞过, which map
 * to the history, collect and like endpoints. It wires the XRecyclerView and adapter like the home
 * feed but turns the adapter's ads setting off, and a refresh needs the stored user_info session
 * before it sends anything. Refresh results replace the list through handleResult with action 0,
 * and load-more results append with action 1 while advancing currentPage. createView must run
 * first, since reloadCategory and loadData use the views, list and subscription set it creates.
 */
package app.ui.home;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import app.network.api.SchedulerTransformer;
import app.ui.LoadingDialog;
import app.ui.click.ItemClickHandler;
import app.util.DebugLog;
import app.util.PrefsUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.entry.LoginData;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class UserListPager implements XRecyclerView.LoadingListener {

    /**
     * Gates reloadCategory: requests go out only while it is false, success callbacks set it true
     * and onRefresh clears it.
     */
    public boolean refreshing = false;
    /**
     * Paging counter. A refresh with items sets it to 0 and loadData asks for currentPage + 1, so
     * the first load-more after a refresh asks page 1. Before any refresh it is 1, so the first
     * load-more would ask page 2.
     */
    public int currentPage = 1;
    public int startPage = 1;
    public Context context;
    public XRecyclerView recyclerView;
    public List<HomeNews> items;
    public HomeRecyclerViewAdapter adapter;
    public CompositeSubscription subscriptions;
    public Subscription loadSubscription;
    public LinearLayout emptyView;

    /**
     * Set by reloadCategory and matched against the three list names; loadData calls equals on it,
     * so it must be set first.
     */
    public String category;

    public UserListPager(Context context) {
        this.context = context;
    }

    public View createView() {
        DebugLog.log("HomePager inflate View ...");

        View v = View.inflate(context, R.layout.page_home, null);
        recyclerView = (XRecyclerView) v.findViewById(R.id.home_recyclerview);
        recyclerView.setLoadingMoreProgressStyle(8);
        recyclerView.setRefreshProgressStyle(8);

        emptyView = (LinearLayout) v.findViewById(R.id.empty_view);

        initRecycler();

        return v;
    }

    public final void initRecycler() {
        // The adapter holds this same list, so handleResult and clearItems change it in place.
        items = new ArrayList();
        subscriptions = new CompositeSubscription();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        adapter = new HomeRecyclerViewAdapter(context, items);
        adapter.setAdsEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);


        adapter.setClickListener(new ItemClickHandler(context));
    }

    //重新加载当前列表，未登录时显示空视图
    public void reloadCategory(String category) {

        this.category = category;

        // Without a stored session the empty view is shown and the refresh indicator stopped
        // without a request; items already shown stay until clearItems is called.
        LoginData session = PrefsUtils.getObject(context, "user_info", LoginData.class);
        if (session == null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.refreshComplete();
            return;
        }

        String userId;
        // Past the early return the session exists, so userId is empty only when the stored
        // session has no user id.
        if (session == null || session.getData().getUser_id() == null) {
            userId = "";
        } else {
            userId = session.getData().getUser_id();
        }


        if (!refreshing) {

            // The three checks are independent; a category matching none of them sends nothing.
            if (this.category.equals("浏览历史")) {

                Subscription refreshSubscription = App.getApi()
                        .fetchHistoryList(0, userId)
                        .compose(SchedulerTransformer.schedulers())
                        .subscribe((this::onRefreshHistory),
                                (this::onRefreshHistoryError));
                // Each request joins subscriptions so clearing that set cancels it while pending.
                subscriptions.add(refreshSubscription);
            }

            if (this.category.equals("收藏")) {

                Subscription refreshSubscription = App.getApi()
                        .fetchCollectList(0, userId)
                        .compose(SchedulerTransformer.schedulers())
                        .subscribe((this::onRefreshCollect),
                                (this::onRefreshCollectError));
                subscriptions.add(refreshSubscription);
            }

            if (this.category.equals("赞过")) {

                Subscription refreshSubscription = App.getApi()
                        .fetchLikeList(0, userId)
                        .compose(SchedulerTransformer.schedulers())
                        .subscribe((this::onRefreshLike),
                                (this::onRefreshLikeError));
                subscriptions.add(refreshSubscription);
            }
        }
    }

    private void onRefreshLike(HomeNewsData data) {

        refreshing = true;


        handleResult(data, 0);
    }

    private void onRefreshLikeError(Throwable error) {
        App.showToast("网络君暂时出了一些问题");

        recyclerView.refreshComplete();
    }

    private void onRefreshHistory(HomeNewsData data) {

        refreshing = true;


        handleResult(data, 0);

    }

    private void onRefreshHistoryError(Throwable error) {
        App.showToast("网络君暂时出了一些问题");

        recyclerView.refreshComplete();
    }

    private void onRefreshCollect(HomeNewsData data) {

        refreshing = true;

        handleResult(data, 0);

    }

    /**
     * Unlike the other error handlers, this one also dismisses the shared LoadingDialog.
     */
    private void onRefreshCollectError(Throwable error) {
        App.showToast("网络君暂时出了一些问题");
        LoadingDialog.getInstance().dismiss();
        recyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {


        loadData();

    }

    /**
     * The null checks let this run before createView has created the list and adapter.
     */
    public void clearItems() {

        if (items != null) {
            items.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadData() {

        if (loadSubscription != null && loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        // Unlike reloadCategory, a missing session does not stop load-more; the request goes out
        // with an empty user_id.
        LoginData session = PrefsUtils.getObject(context, "user_info", LoginData.class);
        String userId;
        if (session == null || session.getData().getUser_id() == null) {
            userId = "";
        } else {
            userId = session.getData().getUser_id();
        }


        if (category.equals("浏览历史")) {

            // Asks for the page after currentPage. currentPage only advances when a non-null page
            // comes back, so an error repeats the same page.
            loadSubscription = App.getApi()
                    .fetchHistoryList(currentPage + 1, userId)
                    .compose(SchedulerTransformer.schedulers())
                    .subscribe((this::onLoadMoreHistory),
                            (this::onLoadMoreHistoryError));

            subscriptions.add(loadSubscription);

        }

        if (category.equals("收藏")) {

            loadSubscription = App.getApi()
                    .fetchCollectList(currentPage + 1, userId)
                    .compose(SchedulerTransformer.schedulers())
                    .subscribe((this::onLoadMoreCollect),
                            (this::onLoadMoreCollectError));

            subscriptions.add(loadSubscription);

        }

        if (category.equals("赞过")) {

            loadSubscription = App.getApi()
                    .fetchLikeList(currentPage + 1, userId)
                    .compose(SchedulerTransformer.schedulers())
                    .subscribe((this::onLoadMoreLike),
                            (this::onLoadMoreLikeError));

            subscriptions.add(loadSubscription);

        }
    }


    private void onLoadMoreHistory(HomeNewsData data) {
        refreshing = true;

        handleResult(data, 1);
    }

    private void onLoadMoreHistoryError(Throwable error) {

        App.showToast("网络君暂时出了一些问题");

        recyclerView.loadMoreComplete();
    }

    private void onLoadMoreCollect(HomeNewsData data) {
        refreshing = true;

        handleResult(data, 1);
    }

    private void onLoadMoreCollectError(Throwable error) {

        App.showToast("网络君暂时出了一些问题");

        recyclerView.loadMoreComplete();
    }

    private void onLoadMoreLike(HomeNewsData data) {
        refreshing = true;

        handleResult(data, 1);
    }

    private void onLoadMoreLikeError(Throwable error) {

        App.showToast("网络君暂时出了一些问题");

        recyclerView.loadMoreComplete();
    }

    /**
     * A refresh counts only when the list is non-null and non-empty. Otherwise the existing items
     * stay, and the empty view appears only if none are shown. Load-more accepts any non-null
     * list, so an empty page still advances currentPage: with currentPage 2, an empty page 3 makes
     * it 3 and the next request asks page 4.
     */
    public final void handleResult(HomeNewsData data, int action) {
        // 0 (first load / refresh), 1 (loadmore)

        if (action == 0) {
            if (data.getData().getLists() != null && data.getData().getLists().size() > 0) {
                currentPage = 0;

                recyclerView.setLoadingMoreEnabled(true);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                items.clear();
                items.addAll(data.getData().getLists());

                adapter.notifyDataSetChanged();
            } else {
                if (items.isEmpty()) {

                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // The refresh indicator is stopped on every refresh result, even when nothing changed.
            recyclerView.refreshComplete();
        } else {
            if (data.getData().getLists() != null) {
                currentPage++;

                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                items.addAll(data.getData().getLists());

                adapter.notifyDataSetChanged();
            }

            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {

        // Clearing the flag lets reloadCategory send again.
        refreshing = false;
        reloadCategory(this.category);
    }

}
