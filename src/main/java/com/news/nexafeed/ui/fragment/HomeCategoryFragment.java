/*
 * Shows one news category as a pull-to-refresh, load-more list, fetched from the API or, when
 * built with the cache flag, from the last saved recommend response. refreshData and getDataMore
 * start requests whose subscriptions live in one CompositeSubscription. Every successful response
 * goes through handleResponseData, which replaces or appends items in the shared list the adapter
 * reads and adds ad placeholders through insertAdDate. The recommend category sends a stored
 * display list and is the only one whose responses are cached. An optional OnRefreshListener hears
 * when each refresh starts and finishes.
 */
package com.news.nexafeed.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.base.BaseFragment;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.listener.RecyclerItemClickListener;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.ui.pager.HomePagerRefresh;
import com.news.nexafeed.ui.pager.OnRefreshListener;
import com.news.nexafeed.ui.views.CustomLoadingView;
import com.news.nexafeed.util.NewsExposeUtil;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomeCategoryFragment extends BaseFragment implements XRecyclerView.LoadingListener, HomePagerRefresh {
    
    /**
     * Selects the recommend API and the local cache, and is the default click category; catName
     * keeps this value when no arguments are given.
     */
    private static final String RECOMMEND_TITLE         = "推荐";
    /**
     * Argument keys written by newInstance and read back in initViews.
     */
    private static final String CACHE_KEY = "cache_key";
    
    private static final String CATEGORY_KEY = "category_key";
    
    private RecyclerItemClickListener itemClickListener;
    
    /**
     * Latest load-more request, kept so that the next load-more can drop it before starting
     * another.
     */
    private Subscription getMoreSubscribe;
    /**
     * Both values are sent as the first API argument, and handleResponseData also uses them to
     * decide whether items are replaced or appended.
     */
    private final int PULL_TO_REFRESH = 0;
    private final int LOAD_MORE = 1;
    private XRecyclerView mRecyclerView;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; it is assigned only once, in initPagerView.
     */
    private List<HomeNews> homeNewsDataItems;
    
    private HomeRecyclerViewAdapter homeRecyclerViewAdapter;
    public String catName = RECOMMEND_TITLE;
    
    private CompositeSubscription mSubscriptions;
    
    private OnRefreshListener onRefreshListener;
    
    private LinearLayout mTextViewError;
    private CustomLoadingView loadingContainer;
    /**
     * When true, refreshData reads the saved recommend response instead of calling the API, while
     * load-more still calls the API.
     */
    private boolean isShowCacheData = false;
    
    @Override
    protected int inflateLayoutId() {
        return R.layout.pager_home;
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        // Without arguments, catName and isShowCacheData keep their field defaults.
        if (getArguments() != null) {
            catName = getArguments().getString(CATEGORY_KEY);
            isShowCacheData = getArguments().getBoolean(CACHE_KEY);
        }
    }
    
    @Override
    protected void initRootView(View rootView) {
        super.initRootView(rootView);
        initPagerView(rootView);

    }
    
    @Override
    public void onViewCreated(View view, Bundle ins) {
        super.onViewCreated(view, ins);
        // Loads the first page as soon as the view exists.
        refreshData();
    }
    
    
    @Override
    protected void prepare() {
        super.prepare();
    }
    
    private void initPagerView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycle_view);
        NewsExposeUtil exposeUtil = new NewsExposeUtil();

        if (mRecyclerView != null) {
            mRecyclerView.setRefreshProgressStyle(8);
            mRecyclerView.setLoadingMoreProgressStyle(8);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(20);
            mRecyclerView.setDrawingCacheEnabled(true);
            mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // 禁止RecyclerView动画
            mRecyclerView.setItemAnimator(null);
        }

        mTextViewError = rootView.findViewById(R.id.tv_error);
        // The error view doubles as a retry button, both after network errors and for empty
        // results.
        mTextViewError.setOnClickListener(v-> {
            refreshData();
        });
        loadingContainer = rootView.findViewById(R.id.home_loading_container);
        loadingContainer.setVisibility(View.GONE);
        homeNewsDataItems = new ArrayList<>();
        mSubscriptions = new CompositeSubscription();
        
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 关闭预取
        linearLayoutManager.setItemPrefetchEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        
        homeRecyclerViewAdapter = new HomeRecyclerViewAdapter(context, homeNewsDataItems);
        homeRecyclerViewAdapter.setFromType("feed");
        mRecyclerView.setAdapter(homeRecyclerViewAdapter);
        mRecyclerView.setLoadingListener(this);
        
        itemClickListener = new RecyclerItemClickListener(context, "feed");
        // Clicks are tagged with the recommend category until setHomeCategoryTitle changes it.
        itemClickListener.setCategory(RECOMMEND_TITLE);
        homeRecyclerViewAdapter.setOnItemClickListener(itemClickListener);
        
        // 位置0为刷新头，实际数据下标为position - 1
        exposeUtil.setRecyclerItemExposeListener(mRecyclerView, (isVisible,position) -> {
            // A trigger at position 0 (the header) is skipped.
            int index = position - 1;
            // Indexes at or past the adapter's item count are also dropped, so trackEvent only
            // receives indexes into the list.
            if (index == -1 || index >= homeRecyclerViewAdapter.getItemCount()) {
                return;
            }
            homeRecyclerViewAdapter.trackEvent(isVisible,index);
        });
    }
    
    
    @Override
    public void showViews() {
        super.showViews();
        
    }
    
    public void refreshData() {
        if (mRecyclerView == null){
            return;
        }
        // Cancels every pending request, load-more included, so that a late response cannot
        // overwrite the list this refresh fills.
        mSubscriptions.clear();
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshStart();
            // Scrolls to the top only when a listener is set, so the refreshed list is shown from
            // its first item.
            mRecyclerView.scrollToPosition(0);
        }
        String userId = SpUtil.getUserId();
        if(isShowCacheData){
            //显示本地数据
            HomeNewsData entity = null;
            // Only the recommend category has a saved copy, so other categories in cache mode just
            // end the refresh and keep their current list.
            if(RECOMMEND_TITLE.equals(catName)){
                entity = SpUtil.getEntity(context, "recommList", HomeNewsData.class);
            }
            if(entity != null){
                // Cached data is shown without ad placeholders because isShowAd is false, and the
                // stored response holds only the raw list.
                handleResponseData(entity,PULL_TO_REFRESH, false);
            } else {
                mRecyclerView.refreshComplete();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefreshFinish();
                }
            }
        }else {
            //显示服务器数据
            if(RECOMMEND_TITLE.equals(catName)){
                // A stored display list is sent with every recommend request, and an absent entry
                // becomes an empty list.
                List<String> displayList = SpUtil.getList(context, "KeySInfo", new TypeToken<List<String>>() {
                }.getType());
    
                if (displayList == null) {
                    displayList = new ArrayList<>();
                }
                // The full-screen loader appears only when nothing is shown yet, so a refresh over
                // existing items keeps them visible.
                if(homeRecyclerViewAdapter.getItemCount()==0){
                    showLoading();
                }
                // Added to mSubscriptions, which each refresh clears first, so earlier requests
                // are cancelled.
                Subscription subscribe = App.getApi().POST_RECOMM(PULL_TO_REFRESH, userId, displayList, DeviceUtils.getVersion(), "display")
                        .compose(RxApiThread.convert())
                        .subscribe(homeNewsData -> {
                            handleResponseData(homeNewsData,PULL_TO_REFRESH,true);
                        }, throwable -> {
                            hideLoading();
                            App.toast("网络连接失败，请稍后重试");
                            mRecyclerView.refreshComplete();
                            if (onRefreshListener != null) {
                                onRefreshListener.onRefreshFinish();
                            }
                            // On failure the list is hidden and the error view shows the network
                            // message until a retry brings items back.
                            TextView errorMessageTextView = mTextViewError.findViewById(R.id.tv_empty_message);
                            errorMessageTextView.setText(R.string.str_error_message);
                            mTextViewError.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        });
                mSubscriptions.add(subscribe);
            }else {
                if(homeRecyclerViewAdapter.getItemCount()==0){
                    showLoading();
                }
                Subscription subscribe = App.getApi().POST_NEWS(PULL_TO_REFRESH, userId,catName)
                        .compose(RxApiThread.convert())
                        .subscribe(homeNewsData -> {
                            handleResponseData(homeNewsData,PULL_TO_REFRESH,true);
                        }, throwable -> {
                            hideLoading();
                            App.toast("网络连接失败，请稍后重试");
                            mRecyclerView.refreshComplete();
                            if (onRefreshListener != null) {
                                onRefreshListener.onRefreshFinish();
                            }
                            TextView errorMessageTextView = mTextViewError.findViewById(R.id.tv_empty_message);
                            errorMessageTextView.setText(R.string.str_error_message);
                            mTextViewError.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        });
                mSubscriptions.add(subscribe);
            }
        }

    }
    
    @Override
    public void setRefreshState() {
        if (mRecyclerView == null){
            return;
        }
        // Starts XRecyclerView's own refresh; the library then calls back onRefresh on this
        // fragment, which runs refreshData.
        mRecyclerView.refresh();
    }
    
    private void getDataMore() {
        if (mRecyclerView == null){
            return;
        }
        if (getMoreSubscribe != null) {
            // Removing a subscription from a CompositeSubscription also unsubscribes it, so an
            // older load-more still in flight is dropped and only the newest one lands.
            mSubscriptions.remove(getMoreSubscribe);
        }
        if(RECOMMEND_TITLE.equals(catName)){
            String userId = SpUtil.getUserId();
            List<String> displayList = SpUtil.getList(context, "KeySInfo", new TypeToken<List<String>>() {
            }.getType());
            if (displayList == null) {
                displayList = new ArrayList<>();
            }
            getMoreSubscribe = App.getApi().POST_RECOMM(LOAD_MORE, userId, displayList, DeviceUtils.getVersion(), "display")
                    .compose(RxApiThread.convert())
                    .subscribe(homeNewsData -> {
                        handleResponseData(homeNewsData,LOAD_MORE,true);
                    }, throwable -> {
                        App.toast("网络连接失败，请稍后重试");
                        // A failed load-more leaves the items and the error view alone and only
                        // closes the loading footer.
                        mRecyclerView.loadMoreComplete();
                    });
            mSubscriptions.add(getMoreSubscribe);
        }else {
            getMoreSubscribe = App.getApi().POST_NEWS(LOAD_MORE,SpUtil.getUserId(),catName)
                    .compose(RxApiThread.convert())
                    .subscribe(homeNewsData -> {
                        handleResponseData(homeNewsData,LOAD_MORE,true);
                    }, throwable -> {
                        App.toast("网络连接失败，请稍后重试");
                        mRecyclerView.loadMoreComplete();
                    });
            mSubscriptions.add(getMoreSubscribe);
        }
    }
    
    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
        loadingContainer.dismissCustomLoading();
    }
    
    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingContainer.showCustomLoading();
    }
    
    /**
     * hideLoading and onRefreshFinish run before the view check, so every handled response clears
     * the loader and notifies the listener, even after the list is gone.
     */
    private void handleResponseData(HomeNewsData homeNewsData,int type,boolean isShowAd){
        hideLoading();
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshFinish();
        }
        if (mRecyclerView == null) {
            return;
        }
        
        if (type == PULL_TO_REFRESH) {
            // A non-empty page replaces everything shown, while a null or empty page leaves the
            // existing items in place.
            if (homeNewsData.getData().getLists() != null && !homeNewsData.getData().getLists().isEmpty()) {
                if(RECOMMEND_TITLE.equals(catName)){
                    // The raw response, without ad placeholders, becomes the recommend cache that
                    // refreshData reads in cache mode.
                    SpUtil.saveEntity(context,"recommList",homeNewsData);
                }
                // Load-more is enabled once a page with items has arrived.
                mRecyclerView.setLoadingMoreEnabled(true);
                mTextViewError.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                homeNewsDataItems.clear();
                if(isShowAd){
                    // Counting starts from 0, so a first page of 10 items becomes 11 entries, with
                    // one placeholder after the eighth news item.
                    List<HomeNews> list = insertAdDate(0, homeNewsData.getData().getLists());
                    homeNewsDataItems.addAll(list);
                }else {
                    homeNewsDataItems.addAll(homeNewsData.getData().getLists());
                }
                homeRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                // The empty message appears only if nothing is shown yet, so any old items stay on
                // screen.
                if(homeRecyclerViewAdapter.getItemCount()==0){
                    TextView errorMessageTextView = mTextViewError.findViewById(R.id.tv_empty_message);
                    errorMessageTextView.setText(R.string.str_empty_message);
                    mTextViewError.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
            mRecyclerView.refreshComplete();
        } else {
            if (homeNewsData.getData().getLists() != null && !homeNewsData.getData().getLists().isEmpty()) {
                mTextViewError.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                if(isShowAd){
                    // The offset is the current list size minus one, with placeholders counted;
                    // with 11 entries shown the offset is 10, so the next placeholder follows the
                    // sixth new item (10 + 5 + 1 = 16).
                    List<HomeNews> list = insertAdDate(homeNewsDataItems.size() - 1, homeNewsData.getData().getLists());
                    homeNewsDataItems.addAll(list);
                }else {
                    homeNewsDataItems.addAll(homeNewsData.getData().getLists());
                }
                homeRecyclerViewAdapter.notifyDataSetChanged();
            }
            // The footer is closed for empty pages as well, so that load-more can fire again.
            mRecyclerView.loadMoreComplete();
        }
    }
    
    // 每累计8条新闻后插入一条广告占位（id为-1）
    public static List<HomeNews> insertAdDate(int indexOfAllNews, List<HomeNews> list) {
        // Copies the list into a new one and leaves the input unchanged; a placeholder follows
        // each item whose count indexOfAllNews + i + 1 is a multiple of 8. With an offset of 0 and
        // 17 items, placeholders follow items 8 and 16, giving 19 entries.
        List<HomeNews> homeNews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            homeNews.add(list.get(i));
            int currentPosition = indexOfAllNews + i + 1;
            if (currentPosition % 8 == 0) {
                homeNews.add(new HomeNews(-1L));
            }
        }
        return homeNews;
    }
    
    /**
     * The title is not stored here, so a call made before initPagerView builds the adapter and
     * click listener has no lasting effect.
     */
    public void setHomeCategoryTitle(String titleName) {
        if(homeRecyclerViewAdapter != null){
            homeRecyclerViewAdapter.setHomeCategoryTitle(titleName);
        }
        if(itemClickListener != null){
            itemClickListener.setCategory(titleName);
        }
    }
    


    @Override
    public void onRefresh() {
        refreshData();
    }
    
    @Override
    public void onLoadMore() {
        getDataMore();
    }
    
    @Override
    public void onDestroyView() {
        if (mSubscriptions != null) {
            // clear unsubscribes every request but keeps the composite usable, so no callback
            // touches the views after they are torn down.
            mSubscriptions.clear();
        }
        super.onDestroyView();
    }
    
    /**
     * initViews reads these arguments back, and catName takes name exactly as given.
     */
    public static HomeCategoryFragment newInstance(String name,boolean isShowCacheData) {
        HomeCategoryFragment homePagerFragment = new HomeCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_KEY, name);
        bundle.putBoolean(CACHE_KEY, isShowCacheData);
        homePagerFragment.setArguments(bundle);
        return homePagerFragment;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // When a listener is set, refreshData scrolls to the top and reports onRefreshStart, and
        // handleResponseData reports onRefreshFinish for both refreshes and load-mores.
        this.onRefreshListener = listener;
    }

}
