/*
 * Runs the home news list for one category, wiring an XRecyclerView so that pull-to-refresh calls
 * onRefresh and reaching the end calls onLoadMore. Requests go through App.getApi() with the user
 * id read from the stored user_info session, and every success callback feeds handleResult, which
 * owns the items list and the paging counters. The category 推荐 uses the recommend endpoint and a
 * cached last response in PrefsUtils, and any other category sends its name to fetchOtherCategory.
 * createView must run first, because it creates the views, list and subscription set the other
 * methods use.
 */
package app.ui.home;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import app.network.api.SchedulerTransformer;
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

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed pager. reloadCategory fetches page 0 and replaces the list, and loadData fetches
 * startPage and appends. Each request's Subscription is passed to subscriptions.
 */
public class RecommendPager implements XRecyclerView.LoadingListener {

    /**
     * reloadCategory only sends a request while this is false. Every success callback sets it true
     * and only onRefresh sets it back, so a later reloadCategory call without a pull-to-refresh
     * just stores the category.
     */
    public boolean refreshing = false;
    /**
     * After a refresh currentPage is 0 and startPage 1. Each non-null load-more result raises
     * both, so startPage stays one ahead and is the page loadData asks for next: after a refresh
     * the first load-more asks page 1, then page 2.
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
     * Set by reloadCategory; loadData calls equals on it, so it must be set before the first
     * load-more.
     */
    public String category;

    public RecommendPager(Context context) {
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

    /**
     * CompositeSubscription.clear unsubscribes every request added so far but keeps the set
     * usable, so later requests can still be added.
     */
    public void unsubscribe() {
        subscriptions.clear();
    }

    public final void initRecycler() {
        // The adapter keeps this same list, so handleResult changes it in place instead of
        // assigning a new one.
        items = new ArrayList();
        subscriptions = new CompositeSubscription();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        adapter = new HomeRecyclerViewAdapter(context, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);


        adapter.setClickListener(new ItemClickHandler(context));
    }

    //重新加载当前分类的新闻
    public void reloadCategory(String category) {

        this.category = category;

        if (!refreshing) {

            // A missing session or user id is sent as an empty user_id rather than skipping the
            // request.
            LoginData session = PrefsUtils.getObject(context, "user_info", LoginData.class);
            String userId;
            if (session == null || session.getData().getUser_id() == null) {
                userId = "";
            } else {
                userId = session.getData().getUser_id();
            }


            Observable<HomeNewsData> news;
            Subscription refreshSubscription;
            if (this.category.equals("推荐")) {
                // Shows the cached recommend response at once through handleResult, then asks the
                // network for page 0 to replace it.
                HomeNewsData data = PrefsUtils.getObject(context, "recommList", HomeNewsData.class);
                if (data != null) {
                    handleResult(data, 0);
                }

                news = App.getApi()
                        .fetchRecommendList(0, userId)
                        .compose(SchedulerTransformer.schedulers());

                refreshSubscription = news.subscribe((this::onRefreshRecommend),
                                (this::onRefreshRecommendError));

            } else {
                //其他分类按分类名称请求
                news = App.getApi()
                        .fetchOtherCategory(0, userId, this.category)
                        .compose(SchedulerTransformer.schedulers());

                refreshSubscription = news.subscribe((this::onRefreshCategory),
                                (this::onRefreshCategoryError));

            }

            // Adding the request to subscriptions lets unsubscribe cancel it while it is still
            // pending.
            subscriptions.add(refreshSubscription);


        }
    }

    private void onRefreshRecommend(HomeNewsData data) {

        refreshing = true;
        handleResult(data, 0);

    }

    /**
     * A failed refresh keeps the current items and the refreshing flag, and only stops the refresh
     * indicator.
     */
    private void onRefreshRecommendError(Throwable error) {
        App.showToast("网络君暂时出了一些问题");
        recyclerView.refreshComplete();
    }

    private void onRefreshCategory(HomeNewsData data) {

        refreshing = true;
        handleResult(data, 0);

    }

    private void onRefreshCategoryError(Throwable error) {
        App.showToast("网络君暂时出了一些问题");
        recyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {

        // Clearing the flag first is what lets reloadCategory send a new request.
        refreshing = false;
        reloadCategory(this.category);


    }

    @Override
    public void onLoadMore() {


        loadData();

    }

    public final void loadData() {

        if (loadSubscription != null && loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        Observable<HomeNewsData> news;

        if (category.equals("推荐")) {

            LoginData session = PrefsUtils.getObject(context, "user_info", LoginData.class);
            String userId;
            if (session == null || session.getData().getUser_id() == null) {
                userId = "";
            } else {
                userId = session.getData().getUser_id();
            }


            // Asks for startPage, which handleResult advances only after a non-null page arrives,
            // so after an error or a null list the next call asks for the same page again.
            news = App.getApi()
                    .fetchRecommendList(startPage, userId)
                    .compose(SchedulerTransformer.schedulers());
            loadSubscription = news.subscribe((this::onLoadMoreRecommend),
                            (this::onLoadMoreRecommendError));
        } else {

            LoginData session = PrefsUtils.getObject(context, "user_info", LoginData.class);
            String userId = (session == null || session.getData().getUser_id() == null) ? "" : session.getData().getUser_id();

            news = App.getApi()
                    .fetchOtherCategory(startPage, userId, category)
                    .compose(SchedulerTransformer.schedulers());
            loadSubscription = news.subscribe((this::onLoadMoreCategory),
                    (this::onLoadMoreCategoryError));

        }

        subscriptions.add(loadSubscription);

    }


    /**
     * Action 0 replaces the items and resets paging, and any other value appends. A non-null but
     * empty list still counts as a result, clearing the items and hiding the empty view. A null
     * list keeps what is shown and reveals the empty view only when nothing is.
     */
    public final void handleResult(HomeNewsData data, int action) {
        // 0 (first load / refresh), 1 (loadmore)

        if (action == 0) {
            if (data.getData().getLists() != null) {
                // A recommend response is stored under "recommList" so the next reloadCategory can
                // show it before its own request returns.
                if ("推荐".equals(category)) {
                    PrefsUtils.putObject(context, "recommList", data);
                }

                currentPage = 0;
                startPage = 1;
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
            recyclerView.refreshComplete();
        } else {
            if (data.getData().getLists() != null) {
                currentPage++;
                startPage++;

                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                items.addAll(data.getData().getLists());

                adapter.notifyDataSetChanged();
            }

            // The load-more indicator is stopped whether or not a page was added.
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Load-more successes also set refreshing, which blocks reloadCategory the same way a refresh
     * success does.
     */
    private void onLoadMoreRecommend(HomeNewsData data) {
        refreshing = true;

        handleResult(data, 1);
    }

    private void onLoadMoreCategory(HomeNewsData data) {
        refreshing = true;

        handleResult(data, 1);
    }

    private void onLoadMoreRecommendError(Throwable error) {

        App.showToast("网络君暂时出了一些问题");

        recyclerView.loadMoreComplete();
    }

    private void onLoadMoreCategoryError(Throwable error) {

        App.showToast("网络君暂时出了一些问题");

        recyclerView.loadMoreComplete();
    }

}
