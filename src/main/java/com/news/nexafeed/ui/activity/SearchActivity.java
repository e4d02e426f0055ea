/*
 * Runs a news search screen with three parts: a query box, a panel of up to six recent queries
 * stored through SpUtil under the key SearchListK, and a paged result list shown in an
 * XRecyclerView. Submitting a query, whether from the keyboard, the button or a history entry,
 * hides the history panel, empties the results, clears hasInitData and calls refreshData for page
 * 0. The keyboard and the button also save the query into the history first. refreshData and
 * getDataMore both call POST_SearchList and pass each response to handleResponseData, which
 * replaces or appends items and decides whether more pages can load. Request subscriptions are
 * tracked in mSubscriptions so that a new search or onDestroy can cancel them.
 */
package com.news.nexafeed.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.entry.SearchData;
import com.news.nexafeed.listener.OnItemExposeListener;
import com.news.nexafeed.listener.RecyclerItemClickListener;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.util.NewsExposeUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own XRecyclerView loading listener: pulling down re-runs the current box text from
 * page 0, and scrolling to the end fetches the next page.
 */
public class SearchActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    private NewsExposeUtil mNewsExposeUtil;
    private LinearLayout mTextViewError;
    private XRecyclerView mRecyclerView;
    private CompositeSubscription mSubscriptions;
    private HomeRecyclerViewAdapter homeRecyclerViewAdapter;
    /**
     * Backing list shared with homeRecyclerViewAdapter; it is only cleared and refilled in place
     * after initPagerView creates it, so the adapter keeps seeing the same object.
     */
    private List<HomeNews> homeNewsDataItems;
    /**
     * Optional preset query taken from the Intent extra "value"; when it is present the screen
     * searches at once instead of loading the history panel.
     */
    private String value;
    /**
     * Six history slots, where slot i shows the i-th stored query; listTextS holds their labels
     * and listIBS their delete buttons, and all three arrays are filled by name lookup in
     * initRootViews.
     */
    private FrameLayout[] listFrameS = new FrameLayout[6];
    private TextView[] listTextS = new TextView[6];
    private LinearLayout linSearch;
    private ImageButton[] listIBS = new ImageButton[6];
    private ImageButton iball;
    /**
     * Three rows that hold the slots two apiece; initData shows a row only when its first slot has
     * an entry.
     */
    private LinearLayout[] listLS = new LinearLayout[3];
    private EditText editSearch;
    private Button btnBack, btnCancel;
    /**
     * Request modes passed to handleResponseData: 0 replaces the result list, 1 appends to it.
     */
    private final int PULL_TO_REFRESH = 0;
    private final int LOAD_MORE = PULL_TO_REFRESH + 1;
    /**
     * Gate for refreshData, which sends a request only while this is false; it turns true after a
     * successful response and is reset before each explicit search or pull-down.
     */
    private boolean hasInitData = false;

    /**
     * Index of the last page loaded. A successful refresh sets it to 0 and each non-null load-more
     * page adds one, so load-more always asks for pullStep + 1.
     */
    private int pullStep = 1;
    private int moreStep = 1;
    private String catName;
    /**
     * Kept so that a new load-more can cancel an earlier one that is still running.
     */
    private Subscription getMoreSubscribe;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
        value = getIntent().getStringExtra("value");
    }

    @Override
    protected void onViewResume() {
        super.onViewResume();
    }

    private ImageView clearImage;

    @Override
    protected void initRootViews() {
        super.initRootViews();
        mRecyclerView = findViewById(R.id.recycle_view);
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingMoreProgressStyle(8);
        }
        
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshProgressStyle(8);
        }

        mTextViewError = findViewById(R.id.tv_error);

        initPagerView();

        btnBack = findViewById(R.id.btn_back);
        btnCancel = findViewById(R.id.btn_cancel);
        clearImage = findViewById(R.id.clear_image);
        // Hidden at start; the text watcher below shows it whenever the box holds any text and
        // hides it when the box is empty.
        clearImage.setVisibility(View.GONE);
        linSearch = findViewById(R.id.as_l_se);
        editSearch = findViewById(R.id.as_e_s);
        editSearch.setSelectAllOnFocus(true);
        editSearch.requestFocus();
        // Handles the keyboard's search key and returns true to consume it, even when the box is
        // empty and only a prompt is shown.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (editSearch.getText().toString().isEmpty()) {
                    Toast.makeText(context, "请输入搜索词", Toast.LENGTH_LONG).show();
                    return true;
                }
                List<SearchData> listd = SpUtil.getList(SearchActivity.this,
                        "SearchListK", new TypeToken<List<SearchData>>() {
                        }.getType());
                if (listd == null) listd = new ArrayList<>();
                SearchData dataSearch = new SearchData();
                dataSearch.setName(editSearch.getText().toString());
                // The new query goes to the front so the panel lists the newest first; no check
                // for an equal existing entry is made, so repeating a search stores it again.
                listd.add(0, dataSearch);
                SpUtil.saveList(SearchActivity.this, "SearchListK", listd);
                homeNewsDataItems.clear();
                homeRecyclerViewAdapter.notifyDataSetChanged();
                linSearch.setVisibility(View.GONE);
                // Reset so that refreshData sends a fresh page-0 request even when an earlier
                // search already succeeded.
                hasInitData = false;
                refreshData(editSearch.getText().toString());
                return true;
            }
            return false;
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().isEmpty()) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Views are found by composed resource names; for example, i = 2 resolves as_f_se2,
        // as_t_se2 and as_ib_se2. Only i from 0 to 2 also resolves a row, as_l_sea0 to as_l_sea2.
        for (int i = 0; i < 6; i++) {
            final FrameLayout fl = findViewById(getResources().getIdentifier("as_f_se" + i, "id", getPackageName()));
            listFrameS[i] = fl;
            final TextView t = findViewById(getResources().getIdentifier("as_t_se" + i, "id", getPackageName()));
            listTextS[i] = t;
            // The tag stores the slot index so the click handler can read back which label was
            // tapped.
            listTextS[i].setTag(i);
            listTextS[i].setOnClickListener(v -> {
                // Copies the label into the box and runs the same search sequence as submitting,
                // but does not add the query to the history again.
                editSearch.setText(listTextS[(Integer) v.getTag()].getText().toString());
                homeNewsDataItems.clear();
                homeRecyclerViewAdapter.notifyDataSetChanged();
                linSearch.setVisibility(View.GONE);
                hasInitData = false;
                refreshData(editSearch.getText().toString());
            });
            final ImageButton ib = findViewById(getResources().getIdentifier("as_ib_se" + i, "id", getPackageName()));
            listIBS[i] = ib;
            listIBS[i].setTag(i);
            if (i < 3) {
                final LinearLayout l = findViewById(getResources().getIdentifier("as_l_sea" + i, "id", getPackageName()));
                listLS[i] = l;
            }
            listIBS[i].setOnClickListener(v -> {
                List<SearchData> listd = SpUtil.getList(SearchActivity.this,
                        "SearchListK", new TypeToken<List<SearchData>>() {
                        }.getType());
                // The tag equals the slot index, which is also the entry's index in the stored
                // list because slot i displays entry i; after saving, initData redraws the
                // remaining entries shifted up.
                listd.remove((int) (v.getTag()));
                SpUtil.saveList(SearchActivity.this, "SearchListK", listd);
                initData();
            });
        }
        if (TextUtils.isEmpty(value)) {
            initData();
        }

        iball = findViewById(R.id.as_ib_dele);
        iball.setOnClickListener(v -> {
            // Stores null in place of the history list, then redraws the panel from whatever is
            // read back; initData treats a null read as an empty list.
            SpUtil.saveList(SearchActivity.this, "SearchListK", null);
            initData();
        });

        // Same sequence as the keyboard search action: an empty box only shows a prompt, otherwise
        // the query is saved to history and searched.
        btnCancel.setOnClickListener(v -> {
            if (editSearch.getText().toString().isEmpty()) {
                Toast.makeText(context, "请输入搜索词", Toast.LENGTH_LONG).show();
                return;
            }
            List<SearchData> listd = SpUtil.getList(SearchActivity.this,
                    "SearchListK", new TypeToken<List<SearchData>>() {
                    }.getType());
            if (listd == null) listd = new ArrayList<>();
            SearchData dataSearch = new SearchData();
            dataSearch.setName(editSearch.getText().toString());
            listd.add(0, dataSearch);
            SpUtil.saveList(SearchActivity.this, "SearchListK", listd);
            homeNewsDataItems.clear();
            homeRecyclerViewAdapter.notifyDataSetChanged();
            linSearch.setVisibility(View.GONE);
            hasInitData = false;
            refreshData(editSearch.getText().toString());
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the screen to its history state by emptying the box, hiding both the
                // result list and the error view, dropping loaded items and stopping any refresh
                // animation.
                editSearch.setText("");
                clearImage.setVisibility(View.GONE);
                mTextViewError.setVisibility(View.GONE);
                if (mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                }
                homeRecyclerViewAdapter.notifyDataSetChanged();
                homeNewsDataItems.clear();
                mTextViewError.setVisibility(View.GONE);
                if (mRecyclerView != null) {
                    mRecyclerView.refreshComplete();
                }
                initData();
            }
        });

        btnBack.setOnClickListener(v -> finish());

        // A preset query fills the box and is searched immediately; hasInitData is still false at
        // this point, so the request is sent.
        if (!TextUtils.isEmpty(value)) {
            editSearch.setText(value);
            refreshData(value);
        }
    }

    /**
     * Redraws the history panel from storage. Slot i shows entry i for the first six entries and
     * is hidden past the list's size. For example, with 4 entries slots 0 to 3 are visible, slots
     * 4 and 5 are hidden, rows 0 and 1 are shown and row 2 is hidden; with no entries the whole
     * panel is hidden.
     */
    private void initData() {
        List<SearchData> lists = SpUtil.getList(SearchActivity.this, "SearchListK", new TypeToken<List<SearchData>>() {
        }.getType());
        if (lists == null) lists = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            if (i < lists.size()) {
                listFrameS[i].setVisibility(View.VISIBLE);
                listTextS[i].setText(lists.get(i).getName());
            } else {
                listFrameS[i].setVisibility(View.GONE);
                listTextS[i].setText("");
            }
        }
        // History entries are laid out two per row
        linSearch.setVisibility(lists.size() == 0 ? View.GONE : View.VISIBLE);
        listLS[0].setVisibility(lists.size() == 0 ? View.GONE : View.VISIBLE);
        listLS[1].setVisibility(lists.size() < 3 ? View.GONE : View.VISIBLE);
        listLS[2].setVisibility(lists.size() < 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the result list: a vertical layout, an adapter over homeNewsDataItems, this activity
     * as the refresh and load-more listener, click handling tagged "search", and exposure tracking
     * for visible items. Nothing is set up when the list view is missing.
     */
    private void initPagerView() {
        if (mRecyclerView == null) {
            return;
        }
        homeNewsDataItems = new ArrayList<>();
        mSubscriptions = new CompositeSubscription();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mNewsExposeUtil = new NewsExposeUtil();
        homeRecyclerViewAdapter = new HomeRecyclerViewAdapter(context, homeNewsDataItems);
        mRecyclerView.setAdapter(homeRecyclerViewAdapter);
        mRecyclerView.setLoadingListener(this);
        homeRecyclerViewAdapter.setOnItemClickListener(new RecyclerItemClickListener(context, "search"));
        mNewsExposeUtil.setRecyclerItemExposeListener(mRecyclerView, new OnItemExposeListener() {
            @Override
            public void onItemViewVisible(boolean isVisible, int position) {
                // XRecyclerView puts its refresh header at adapter position 0. Shifting by one
                // maps that header to -1, which is skipped.
                int getNewsPosition = position - 1;
                // Positions past the last loaded item are also dropped, so trackEvent only
                // receives valid item indexes.
                if (getNewsPosition == -1 || getNewsPosition >= homeRecyclerViewAdapter.getItemCount()) {
                    return;
                }
                homeRecyclerViewAdapter.trackEvent(isVisible, getNewsPosition);
            }
        });
    }

    /**
     * Sends a page-0 search for value, but only when no search has succeeded since the last reset.
     * clear() first unsubscribes every tracked request, including a pending load-more, so a late
     * response for an older query cannot land in the list.
     */
    public void refreshData(String value) {
        catName = editSearch.getText().toString();
        if (!hasInitData) {
            mSubscriptions.clear();
            LoadingDialogUtil.getInstance().showLoadingDialog(context, getString(R.string.request_processing));
            Subscription s = App.getApi().POST_SearchList(0, SpUtil.getUserId(), value).compose(RxApiThread.convert())
                    .subscribe(data -> {
                                hasInitData = true;
                                handleResponseData(data, PULL_TO_REFRESH);
                            }, e -> {
                                App.toast("网络连接失败，请稍后重试");
                                e.printStackTrace();
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                if (mRecyclerView != null) {
                                    mRecyclerView.refreshComplete();
                                }
                            }
                    );
            mSubscriptions.add(s);
        }
    }

    /**
     * Requests the next page for the current box text, replacing any load-more still in flight,
     * and registers it in mSubscriptions so a new search or onDestroy cancels it too.
     */
    private void getDataMore() {
        if (getMoreSubscribe != null && !getMoreSubscribe.isUnsubscribed()) {
            getMoreSubscribe.unsubscribe();
        }
        // The page index follows the pages already shown, and the query is whatever the search
        // box holds at this moment.
        getMoreSubscribe = App.getApi().POST_SearchList(pullStep + 1, SpUtil.getUserId(), editSearch.getText().toString())
                .compose(RxApiThread.convert())
                .subscribe(data -> {
                            hasInitData = true;
                            handleResponseData(data, LOAD_MORE);
                        }, e -> {
                            App.toast("网络连接失败，请稍后重试");
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            if (mRecyclerView != null) {
                                // Ending the footer state lets the user scroll again to retry the
                                // same page, because pullStep did not change.
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                );
        mSubscriptions.add(getMoreSubscribe);
    }

    private void handleResponseData(HomeNewsData homeNewsData, int requestMode) {
        if (mRecyclerView == null) {
            return;
        }
        // A refresh closes the loading dialog that refreshData opened, then replaces the whole
        // list with the first page when that page has items.
        if (requestMode == PULL_TO_REFRESH) {
            LoadingDialogUtil.getInstance().closeLoadingDialog();
            if (homeNewsData.getData().getLists() != null && !homeNewsData.getData().getLists().isEmpty()) {
                pullStep = 0;
                mRecyclerView.setLoadingMoreEnabled(true);
                mTextViewError.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                homeNewsDataItems.clear();
                homeNewsDataItems.addAll(homeNewsData.getData().getLists());
                homeRecyclerViewAdapter.notifyDataSetChanged();
                // Load-more stays on only while fewer items are shown than the server's total; for
                // example, 10 items with a total of 25 keeps it on, and 25 of 25 turns it off.
                mRecyclerView.setLoadingMoreEnabled(homeNewsDataItems.size() < homeNewsData.getData().getTotal());
            } else if (homeNewsDataItems.isEmpty()) {
                mTextViewError.setVisibility(View.VISIBLE);
            }
            mRecyclerView.refreshComplete();
        } else {
            // A non-null page is appended even when it is empty, and pullStep still advances by
            // one.
            if (homeNewsData.getData().getLists() != null) {
                pullStep += 1;
                mTextViewError.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                homeNewsDataItems.addAll(homeNewsData.getData().getLists());
                homeRecyclerViewAdapter.notifyDataSetChanged();
                // For example, 20 loaded with a total of 20 stops further loading, while 20 of 30
                // keeps it enabled.
                if (homeNewsDataItems.size() >= homeNewsData.getData().getTotal()) {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setLoadingMoreEnabled(false);
                } else {
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.setLoadingMoreEnabled(true);
                }
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clears the gate so that a pull-down always re-sends page 0 for the current box text.
        hasInitData = false;
        refreshData(editSearch.getText().toString());
    }

    @Override
    public void onLoadMore() {
        getDataMore();
    }

    @Override
    protected void onDestroy() {
        // Cancels every tracked request, the load-more one included, so no response callback runs
        // against the destroyed views.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
