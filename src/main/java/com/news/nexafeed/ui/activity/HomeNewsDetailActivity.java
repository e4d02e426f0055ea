/*
 * Shows one article's detail screen. It reads the article id from the launching intent, wipes
 * WebView caches, records the id as read, fetches ad settings, reports the click, then requests
 * the article detail and the user's share-reward status. A successful detail response drives
 * everything else: like and collect state, the recommendation list, the viewpoint belt and list,
 * and loading the article URL into the WebView, whose progress callback sizes the page and either
 * attaches one banner ad or starts video playback. The belt's fold and expand animations share
 * `animatorSet`, `isFold` and a delayed auto-fold runnable on the main-thread handler; `onDestroy`
 * cancels all of them along with the Rx subscriptions and the banner ad.
 */
package com.news.nexafeed.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.demo.base.bus.utils.UIUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeRecyclerViewAdapter;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.entry.AgentViewPointData;
import com.news.nexafeed.entry.DetailData;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.entry.ShareEvenBusBean;
import com.news.nexafeed.listener.RecyclerItemClickListener;
import com.news.nexafeed.push.PushManager;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.ui.views.NewsDetailViewPointView;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.CsjAdHolder;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.ReaderHelper;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.StringKt;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.utils.TTAdManagerHolder;
import com.news.nexafeed.utils.TToast;
import com.news.nexafeed.utils.UIUtils;
import com.news.nexafeed.widget.CustomRoundedCornersTransformation;
import com.news.nexafeed.widget.LoadingDialogUtil;
import com.news.nexafeed.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomeNewsDetailActivity extends BaseActivity {

    /**
     * Article id used in every API call, share link and read-history entry. It comes from the
     * "jump_value" extra on the push path, otherwise from the "id" extra, and is 0 when neither is
     * present.
     */
    private long mid;
    WebView mWebView;
    LinearLayout listLayout;
    TextView mTextViewTitle;
    View tvShareReward;
    ProgressBar mProgressBarTitle;
    XRecyclerView mRecyclerView;
    LinearLayout ahn_linear;
    ImageView ahn_img;
    TextView ahn_name, ahn_title;

    /**
     * Category passed in by the caller, sent as "category" in analytics; `category` below is the
     * server's value and is sent separately as the news category.
     */
    private String formCategory;
    private String articleType, category;

    private TextView txtCollect, txtLike;
    private ImageView imgCollect, imgLike;
    /**
     * Stays null until a detail response with code 0 arrives; the two share options that need the
     * image and summary check it first.
     */
    private DetailData detailData;
    /**
     * Created in initPagerView and filled by refreshData; onDestroy unsubscribes everything in it.
     */
    private CompositeSubscription mSubscriptions;
    private HomeRecyclerViewAdapter homeRecyclerViewAdapter;
    /**
     * The same list instance is handed to the adapter, so handleResponseData clears and refills it
     * in place instead of replacing it.
     */
    private List<HomeNews> homeNewsDataItems;
    private String mTitle;
    /**
     * Sent to the detail request; it falls back to "display" when the intent has no "viewpoint"
     * extra.
     */
    private String viewpointIntent;
    FrameLayout frameLayout;
    Banner banner;
    private String webTitle;
    /**
     * True for any article type other than "news"; it picks between showing a banner and sizing
     * the WebView for video.
     */
    boolean isVideo = false;
    /**
     * Lets the play script run once per page load; onStop clears it so playback does not restart
     * on its own afterwards.
     */
    boolean isPlay = true;
    private LinearLayout beltExpand;
    /**
     * Length in milliseconds of every belt animator and of the set that runs them.
     */
    private final int duration = 500;
    /**
     * Corner radius in pixels of the belt's left corners when expanded; it is also the lower bound
     * during both animations.
     */
    private final int radius = UIUtil.dp2px(6);
    /**
     * The belt animation currently running, if any; both animation methods return early while it
     * is running, so fold and expand never overlap.
     */
    private AnimatorSet animatorSet = null;
    /**
     * Belt state shared by the scroll listener, the auto-fold runnable and the click handlers;
     * each animation method sets it at start, not at the end.
     */
    private boolean isFold = false;
    /**
     * Main-thread handler that schedules mRunnable; the same instance is used to remove it again.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NewsDetailViewPointView viewPointView;
    private FrameLayout beltToFoldView;
    private TextView beltExpandTv;
    private ImageView beltExpandArrowIcon;
    private ImageView beltFoldIcon;

    /**
     * Seconds before the belt auto-folds. -1 hides the belt entirely, and 0 falls back to 10
     * seconds.
     */
    public static int popInterval = 10;

    /**
     * Auto-fold fired after the popInterval delay; it does nothing if the user or a scroll has
     * already folded the belt.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFold) {
                createFoldAnimation(beltExpand, beltExpandArrowIcon, beltFoldIcon, beltExpandTv);
            }
        }
    };

    /**
     * Handles only the back button id; any other view is ignored.
     */
    void onClick(View view) {
        if (view.getId() == R.id.btn_back) finish();
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
    }

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    /**
     * Binds views and wires the share, like and collect controls, then configures the WebView
     * before reading the intent and starting requests. The order getInitIntent, initPagerView,
     * initData matters: initData needs `mid`, and the detail response calls refreshData, which
     * needs the adapter and `mSubscriptions`.
     */
    @Override
    protected void initViews() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering only when not yet registered avoids the exception EventBus throws on a
            // second register of the same subscriber.
            EventBus.getDefault().register(this);
        }
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        frameLayout = findViewById(R.id.ahnd_frame);
        listLayout = findViewById(R.id.ahnd_l_list);
        mTextViewTitle = findViewById(R.id.tv_title_text);
        mWebView = findViewById(R.id.wv_content);
        ahn_linear = findViewById(R.id.ahn_linear);
        ahn_img = findViewById(R.id.ahn_img);
        ahn_name = findViewById(R.id.ahn_name);
        ahn_title = findViewById(R.id.ahn_title);
        mRecyclerView = findViewById(R.id.recycle_view);
        mProgressBarTitle = findViewById(R.id.pb_title);
        tvShareReward = findViewById(R.id.tvShareReward);
        ViewGroup layoutShare = findViewById(R.id.ahnd_l_share);
        // A new bottom sheet is built on every tap, so its listeners always capture the current
        // `detailData` and `mid`.
        layoutShare.setOnClickListener(v -> {
            BottomSheetDialog share = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_share, null);
            // This option only closes the sheet.
            dialogView.findViewById(R.id.bss_l_dy).setOnClickListener(v1 -> {
                share.dismiss();
            });
            dialogView.findViewById(R.id.bss_l_wx).setOnClickListener(v1 -> {
                // Needs `detailData` for the image and summary; the link is built from `mid`
                // alone. The call differs from the other share option only in its second argument.
                share.dismiss();
                if (detailData != null) {
                    trackShareEvent("wechat");
                    WXEntryActivity.wxShare(this, 1, 0, ApiService.getWebHostUrl() + "#/pages/share/index?state=" + 0 + "&dataId=" + mid, mTitle, detailData.getData().getImages(), detailData.getData().getSummary());
                }
            });
            dialogView.findViewById(R.id.bss_l_line).setOnClickListener(v1 -> {
                share.dismiss();
                // Copying the link needs only `mid`, so it works even before the detail response
                // has arrived.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", ApiService.getWebHostUrl() + "#/pages/share/index?state=0&dataId=" + mid);
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                Toast.makeText(HomeNewsDetailActivity.this, getString(R.string.copy_success), Toast.LENGTH_LONG).show();
                trackShareEvent("copy_link");
            });
            // Same link and content as the other share option but with 0 as the second argument;
            // both are logged with the same platform name.
            dialogView.findViewById(R.id.bss_l_pyq).setOnClickListener(v1 -> {
                share.dismiss();
                if (detailData != null) {
                    trackShareEvent("wechat");
                    WXEntryActivity.wxShare(this, 0,
                            0, ApiService.getWebHostUrl() + "#/pages/share/index?state=" + 0 + "&dataId=" + mid, mTitle,
                            detailData.getData().getImages(), detailData.getData().getSummary());
                }
            });
            dialogView.findViewById(R.id.bsl_t_cancel).setOnClickListener(v1 -> {
                share.dismiss();
            });
            share.setContentView(dialogView);
            share.show();
        });
        txtCollect = findViewById(R.id.ahnd_t_collect);
        txtLike = findViewById(R.id.ahnd_t_like);
        LinearLayout layoutCollect = findViewById(R.id.ahnd_l_colloct);
        LinearLayout layoutLike = findViewById(R.id.ahnd_l_like);
        imgCollect = findViewById(R.id.ahnd_i_colloct);
        imgLike = findViewById(R.id.ahnd_i_like);
        layoutLike.setOnClickListener(v -> {
            // Guests are sent to the login screen and nothing is requested or tracked.
            if (!SpUtil.isLogin()) {
                Intent intent = new Intent(context, OneLoginActivity.class);
                context.startActivity(intent);
                return;
            }
            LoadingDialogUtil.getInstance().showLoadingDialog(this, getString(R.string.request_processing));
            // The tracked status is chosen from the state before the toggle: a selected icon logs
            // "unlike".
            trackLikeEvent(imgLike.isSelected() ? "unlike" : "like");
            String userId = SpUtil.getUserId();
            // The flag sent is 1 when the icon is currently selected and 0 when not, so it
            // reflects the state being left, not the target.
            App.getApi()
                    .POST_LikeUpdate(userId, imgLike.isSelected() ? 1 : 0, mid)
                    .compose(RxApiThread.convert())
                    .subscribe(data -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        if (data.getCode() == 0) {
                            // Only code 0 flips the icon and adjusts the counter. For example,
                            // "12" with an unselected icon becomes selected and "13"; any other
                            // code keeps the UI unchanged and shows the server message.
                            imgLike.setSelected(!imgLike.isSelected());
                            int num = Integer.parseInt(txtLike.getText().toString());
                            if (imgLike.isSelected()) num++;
                            else num--;
                            txtLike.setText("" + num);
                        } else Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }, throwable -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        LogUtil.e(throwable.getMessage());
                        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                    });
        });
        // Same flow as like, but the analytics event is sent only after success and uses the new
        // state.
        layoutCollect.setOnClickListener(v -> {
            if (!SpUtil.isLogin()) {
                Intent intent = new Intent(context, OneLoginActivity.class);
                context.startActivity(intent);
                return;
            }

            LoadingDialogUtil.getInstance().showLoadingDialog(this, getString(R.string.request_processing));

            String userId = SpUtil.getUserId();
            App.getApi()
                    .POST_CollectUpdate(userId, imgCollect.isSelected() ? 1 : 0, mid)
                    .compose(RxApiThread.convert())
                    .subscribe(data -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        if (data.getCode() == 0) {
                            imgCollect.setSelected(!imgCollect.isSelected());
                            int num = Integer.parseInt(txtCollect.getText().toString());
                            if (imgCollect.isSelected()) num++;
                            else num--;
                            txtCollect.setText("" + num);
                            // Runs after the toggle, so a freshly selected icon logs "collect".
                            trackCollectEvent(imgCollect.isSelected() ? "collect" : "uncollect");

                        } else {
                            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        LogUtil.e(throwable.getMessage());
                        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                    });
        });
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(v -> {
            finish();
        });

        // The same cache mode is set again in loadInfo before the article URL loads.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // JavaScript is required by the `javascript:` URLs this activity injects to pause, play
        // and measure the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Lets the injected play script start video without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //设置webview的手机屏幕适应
        webSettings.setUseWideViewPort(true);
        //设置webview的手机屏幕适应,同一网页不同屏幕效果
        webSettings.setLoadWithOverviewMode(true);
        // getInitIntent must come first because initData reads `mid`. initPagerView must precede
        // initData because the detail response calls refreshData, which adds to `mSubscriptions`
        // and feeds the adapter.
        getInitIntent();
        initPagerView();
        initData(); // 加载线上详情

        // The cast selects the View-level scroll listener. Scrolling past 100dp folds the belt
        // once; afterwards `isFold` blocks further fold calls from scrolling.
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > UIUtil.dp2px(100) && !isFold) {
                createFoldAnimation(beltExpand, beltExpandArrowIcon, beltFoldIcon, beltExpandTv);
            }
        });
        // Belt views are bound after the requests start; setAgentData, run from the detail
        // response, reads them.
        beltExpand = findViewById(R.id.belt_expand_container);
        beltToFoldView = findViewById(R.id.belt_expand_to_fold_view);
        beltExpandTv = findViewById(R.id.belt_expand_tv);
        beltExpandArrowIcon = findViewById(R.id.belt_expand_arrow_icon);
        beltFoldIcon = findViewById(R.id.belt_fold_icon);
        // Starting state is expanded: arrow visible and fold icon transparent. The belt stays
        // hidden until setAgentData finds a viewpoint.
        beltExpandArrowIcon.setAlpha(1f);
        beltFoldIcon.setAlpha(0f);
        beltExpand.setVisibility(View.GONE);
        viewPointView = findViewById(R.id.view_point_view);
        // The header title comes from the intent, not from the server's article title.
        mTextViewTitle.setText(webTitle);
    }

    /**
     * Fills the intent-derived fields. The local `jump_type` holds the "jump_value" extra and
     * `key_type` holds the "jump_type" extra. Only when the type is "article" and the value is
     * non-empty is the id parsed from the value and a push click reported with the "push_id"
     * extra.
     */
    public void getInitIntent() {
        formCategory = getIntent().getStringExtra("category");
        String jump_type = getIntent().getStringExtra("jump_value");
        String key_type = getIntent().getStringExtra("jump_type");
        viewpointIntent = getIntent().getStringExtra("viewpoint");
        webTitle = getIntent().getStringExtra("webTitle");
        if (viewpointIntent == null) {
            viewpointIntent = "display";
        }
        if ("article".equals(key_type) && !TextUtils.isEmpty(jump_type)) {
            mid = Long.parseLong(jump_type);
            String push_id = getIntent().getStringExtra("push_id");
            PushManager.INSTANCE.pushTracking("pushClick", push_id);
        } else {
            // Missing "id" gives 0, which skips read-history recording in initData.
            mid = getIntent().getLongExtra("id", 0);
        }

    }

    /**
     * Clears WebView history, form data and cache, deletes the WebView database files and the
     * internal and external cache directories, then records the read id. After that it fires the
     * ad-settings and click-report requests, the detail load and the share check.
     */
    private void initData() {
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();

        //清除数据库
        Application application = getApplication();
        application.deleteDatabase("webview.db");
        application.deleteDatabase("webviewCache.db");
        Context applicationContext = getApplicationContext();
        //清除缓存
        WebActivity.deleteDir(applicationContext.getCacheDir());
        //清除sdcard缓存
        if (applicationContext.getExternalCacheDir() != null) {
            WebActivity.deleteDir(applicationContext.getExternalCacheDir());
        }
        // Read history is a list of id strings under "KeyRead". An id is appended only once, so id
        // 42 is stored as "42" on the first visit and left alone on later ones.
        if (mid > 0) {
            List<String> list = SpUtil.getList(context, "KeyRead", new TypeToken<List<String>>() {
            }.getType());
            if (list == null) list = new ArrayList<>();
            if (!list.contains(mid + "")) {
                list.add(mid + "");
                SpUtil.saveList(context, "KeyRead", list);
            }
        }


        // Ad settings for the app channel are cached under "AdInfo" only on code 0; failures are
        // ignored.
        App.getApi()
                .GET_AdControl(DeviceUtils.getApkChannel())
                .compose(RxApiThread.convert())
                .subscribe(adData -> {
                    if (adData.getCode() == 0) {
                        SpUtil.saveEntity(this, "AdInfo", adData);
                    }
                }, throwable -> {

                });

        String userId = SpUtil.getUserId();
        // The click report needs a user id. Without one the reward label is hidden here, though
        // checkCanShare's later response can still show it.
        if (userId != null) {
            App.getApi()
                    .GET_ClickInfo(userId, mid)
                    .compose(RxApiThread.convert())
                    .subscribe(stringData -> {
                        LogUtil.e("success");
                    }, throwable -> {
                        LogUtil.e(throwable.getMessage());
                    });
        } else {
            tvShareReward.setVisibility(View.GONE);
        }

        // Both requests run independently; neither waits for the other.
        loadInfo();

        checkCanShare();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing `isPlay` means a later load that reaches 100% progress will not run the play
        // script again.
        isPlay = false;
        // Pauses the first video element on the page, if there is one.
        mWebView.loadUrl("javascript:document.querySelector('video').pause();");
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
    }

    /**
     * 判断是否可分享
     */
    private void checkCanShare() {
        App.getApi()
                .GET_WelfareCenter(SpUtil.getUserId())
                .compose(RxApiThread.convert())
                .subscribe(welfareCenterBean -> {
                    if (welfareCenterBean != null
                            && welfareCenterBean.getData() != null
                            && welfareCenterBean.getData().getLists() != null
                            && welfareCenterBean.getData().getLists().getShare_received() < welfareCenterBean.getData().getLists().getShare_total_times()) {
                        tvShareReward.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    tvShareReward.setVisibility(View.GONE);
                });
    }

    /**
     * Fetches the article detail for `mid` with the app version and viewpoint mode, showing a
     * loading dialog that both the success and error paths close. On code 0 it fills the shared
     * fields and counters, refreshes recommendations, sets up viewpoints, and loads the URL with
     * its Chrome and page clients.
     */
    private void loadInfo() {
        String userId = SpUtil.getUserId();
        LoadingDialogUtil.getInstance().showLoadingDialog(this, getString(R.string.request_processing));
        App.getApi()
                .GET_GetInfo(userId, mid, DeviceUtils.getVersion(), viewpointIntent)
                .compose(RxApiThread.convert())
                .subscribe(data -> {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    if (data.getCode() == 0) {
                        // Final locals so the WebViewClient callback below can read the values
                        // from this response.
                        final String mmedia_name, mmedia_pic;
                        detailData = data;
                        final String url = detailData.getData().getUrl();
                        articleType = detailData.getData().getCtype();
                        // A null or empty server category becomes "", which the tracking methods
                        // treat as absent.
                        if (detailData.getData().getCategory() != null && !detailData.getData().getCategory().isEmpty()) {
                            category = detailData.getData().getCategory();
                        } else {
                            category = "";
                        }
                        mmedia_name = detailData.getData().getMedia_name();
                        mmedia_pic = detailData.getData().getMedia_pic();
                        mTitle = detailData.getData().getTitle();
                        txtCollect.setText("" + data.getData().getCollectCount());
                        txtLike.setText("" + data.getData().getLikeCount());
                        // Any nonzero flag counts as already collected or liked.
                        imgCollect.setSelected(data.getData().getIs_collect() != 0);
                        imgLike.setSelected(data.getData().getIs_like() != 0);

                        isVideo = articleType.equals("news") ? false : true;
                        // Recommendations load only after a successful detail response.
                        refreshData();
                        // 数据到达后设置是否有观点
                        setAgentData(data);
                        // Without a URL, neither the page nor the WebView clients are set up, so
                        // the banner and author row never appear.
                        if (url != null) {
                            mProgressBarTitle.setVisibility(View.VISIBLE);
                            mWebView.loadUrl(url);
                            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            mWebView.setWebChromeClient(new WebChromeClient() {

                                //状态回调
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    // All page-dependent work waits for 100% progress; earlier
                                    // progress values are ignored.
                                    if (newProgress == 100) {
                                        //资源加载完成
                                        mProgressBarTitle.setVisibility(View.INVISIBLE);
                                        //注入js
                                        view.loadUrl("javascript:AndroidFunction.resize(Math.max(document.body.scrollHeight,document.documentElement.scrollHeight,document.body.offsetHeight,document.documentElement.offsetHeight,document.body.clientHeight,document.documentElement.clientHeight))");
                                        //设置webView高度自适应内容
                                        mWebView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                        LogUtil.e("" + "isVideo  " + isVideo);
                                        //非视频的展示广告，视频的如果未播放则播放
                                        if (!isVideo && banner == null) {
                                            banner = new Banner(context, frameLayout);
                                        } else {
                                            if (isPlay) {
                                                isPlay = false;
                                                view.loadUrl("javascript:document.querySelector('video').play();");
                                            }
                                            if (isVideo) {
                                                // Video pages get a 16:9 height from the screen
                                                // width. For example, 1080 px wide gives 1080 × 9 /
                                                // 16 = 607.5, truncated to 607 px.
                                                int screenWidth = UIUtils.getScreenWidthInPx(HomeNewsDetailActivity.this.context);
                                                mWebView.getLayoutParams().height = (int) (screenWidth * 9d / 16);
                                            }
                                        }

                                    }
                                }
                            });
                            mWebView.setWebViewClient(new WebViewClient() {

                                // 处理页面加载完毕
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                    // The author row is filled only while UIUtils.isContextValid
                                    // accepts the context, so the Glide load is not started for a
                                    // context it rejects.
                                    if (UIUtils.isContextValid(context)) {
                                        listLayout.setVisibility(View.VISIBLE);
                                        ahn_name.setText(mmedia_name);
                                        ahn_title.setText(mTitle);
                                        Glide.with(context)
                                                .load(mmedia_pic)
                                                .transform(new CustomRoundedCornersTransformation(context))
                                                .into(ahn_img);
                                    }
                                }
                            });
                        }
                    } else
                        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();

                    // The exposure event runs for every delivered response, including non-zero
                    // codes, but not on a request error.
                    trackEvent();
                }, throwable -> {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    LogUtil.e(throwable.getMessage());
                });
    }

    /**
     * 设置是否显示观点及数据
     */
    private void setAgentData(DetailData data) {
        if (data == null || data.getData() == null || data.getData().agentGroup == null || data.getData().agentGroup.viewpoint == null || data.getData().agentGroup.viewpoint.isEmpty() || popInterval == -1) {
            beltExpand.setVisibility(View.GONE);
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            mHandler.removeCallbacks(mRunnable);
        } else {
            AgentViewPointData agentData = data.getData().agentGroup.viewpoint.get(0);
            beltExpandTv.setText(agentData.getNickname() + "：" + agentData.getContent());
            // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the left corners are rounded.
            float[] original = {radius, radius, 0, 0, 0, 0, radius, radius};
            // A null result means the background is neither kind of drawable getGradientDrawable
            // understands, and the corners are then left unchanged.
            GradientDrawable gradientDrawable = getGradientDrawable(beltExpand);
            if (gradientDrawable != null) {
                gradientDrawable.setCornerRadii(original);
                beltExpand.setBackground(gradientDrawable);
            }
            beltToFoldView.setOnClickListener(v -> {
                // 防止快速点击
                if (DoubleClickUtil.isCanClick()) {
                    // A manual toggle removes the pending auto-fold, so a belt the user just
                    // expanded is not folded again by the timer.
                    mHandler.removeCallbacks(mRunnable);
                    if (isFold) {
                        createExpandAnimation(beltExpand, beltExpandArrowIcon, beltFoldIcon, beltExpandTv);
                    } else {
                        createFoldAnimation(beltExpand, beltExpandArrowIcon, beltFoldIcon, beltExpandTv);
                    }
                }
            });
            beltExpand.setVisibility(View.VISIBLE);
            // Tapping the folded belt expands it. Tapping the expanded belt opens the agent page,
            // but only after SpUtil.isCheckLogin passes.
            beltExpand.setOnClickListener(v -> {
                if (isFold) {
                    createExpandAnimation(beltExpand, beltExpandArrowIcon, beltFoldIcon, beltExpandTv);
                } else {
                    if (SpUtil.isCheckLogin(this)) {
                        NewWebActivity.openNewWebActivity(this, data.getData().agentGroup.url, false, 0);
                    }
                }
            });
            // Delay in milliseconds: 0 becomes 10000 and 5 becomes 5000. The long multiplier keeps
            // large intervals from overflowing int.
            mHandler.postDelayed(mRunnable, popInterval == 0 ? 10000 : popInterval * 1000L);
        }
        // Runs in both branches, because the viewpoint list ignores popInterval and can show even
        // when the belt is hidden.
        refreshViewPoint(data);
    }

    /**
     * 刷新观点
     */
    private void refreshViewPoint(DetailData data) {
        // Same emptiness checks as setAgentData, without the popInterval condition.
        if (data == null || data.getData() == null || data.getData().agentGroup == null || data.getData().agentGroup.viewpoint == null || data.getData().agentGroup.viewpoint.isEmpty()) {
            viewPointView.setVisibility(View.GONE);
        } else {
            viewPointView.setVisibility(View.VISIBLE);
            viewPointView.setViewPoints(data.getData().agentGroup.viewpoint);
            viewPointView.setOnClickListener(v -> {
                if (SpUtil.isCheckLogin(this)) {
                    NewWebActivity.openNewWebActivity(this, data.getData().agentGroup.url, false, 0);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        //如果列表不存活，则在注销HomeNewsDetailActivity之后，启动首页
        if (!App.isActivityAlive(MainActivity.class)) {
            this.startActivity(new Intent(this, MainActivity.class));
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pauses every Glide request tied to the application context, not just this screen's.
        Glide.with(getApplicationContext()).pauseRequests();
        try {
            // Clears the static sConfigCallback field of the platform class by reflection; any
            // failure, such as the class or field not existing, is swallowed.
            Class<?> clazz = Class.forName("android.webkit.BrowserFrame");
            Field sConfigCallback = clazz.getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
            sConfigCallback.set(null, null);
        } catch (Exception e) {
        }
        // Cancelling the animation and the pending runnable stops callbacks from touching this
        // activity's views after it is destroyed.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        mHandler.removeCallbacks(mRunnable);
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // The banner's ad object is destroyed and dropped here; the banner itself is created in
        // the WebView progress callback.
        if (banner != null && banner.mBannerAd != null) {
            banner.mBannerAd.destroy();
            banner.mBannerAd = null;
        }
    }

    /**
     * Creates the shared list and subscription container, then sets up a vertical list with
     * pull-to-refresh off and item clicks tagged "detail". Without the recycler view, only the
     * list and container are created.
     */
    private void initPagerView() {
        homeNewsDataItems = new ArrayList<>();
        mSubscriptions = new CompositeSubscription();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setPullRefreshEnabled(false);
            homeRecyclerViewAdapter = new HomeRecyclerViewAdapter(this, homeNewsDataItems);
            mRecyclerView.setAdapter(homeRecyclerViewAdapter);
            homeRecyclerViewAdapter.setOnItemClickListener(new RecyclerItemClickListener(this, "detail"));
        }
    }

    /**
     * Requests recommendations with the stored "KeySInfo" id list, or an empty list when none is
     * saved. The subscription goes into `mSubscriptions` so onDestroy can cancel it.
     */
    public void refreshData() {
        List<String> list = SpUtil.getList(this, "KeySInfo", new TypeToken<List<String>>() {
        }.getType());
        if (list == null) list = new ArrayList<>();
        Subscription subscription = App.getApi()
                .POST_RECOMM(0, SpUtil.getUserId(), list, DeviceUtils.getVersion(), "")
                .compose(RxApiThread.convert())
                .subscribe(homeNewsData -> handleResponseData(homeNewsData), throwable -> {
                    // On failure a toast is shown and any refresh indicator is ended.
                    App.toast("网络连接失败，请稍后重试");
                    if (mRecyclerView != null) {
                        mRecyclerView.refreshComplete();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Replaces the whole list only when the response has a non-null list, then always ends the
     * refresh state. Returns early if the recycler view is absent.
     */
    private void handleResponseData(HomeNewsData homeNewsData) {
        if (mRecyclerView == null) {
            return;
        }
        if (homeNewsData.getData().getLists() != null) {
            mRecyclerView.setLoadingMoreEnabled(true);
            mRecyclerView.setVisibility(View.VISIBLE);
            homeNewsDataItems.clear();
            homeNewsDataItems.addAll(homeNewsData.getData().getLists());
            homeRecyclerViewAdapter.notifyDataSetChanged();
        }
        mRecyclerView.refreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reading timer runs only while the screen is resumed; onPause stops it.
        ReaderHelper.getInstance().startTimer(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderHelper.getInstance().stopTimer();
    }

    /**
     * Handles only share events of type 1, and only while the reward label is visible. It reports
     * task 3 with the configured share coins, then on success shows a toast and rechecks
     * eligibility to update the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(ShareEvenBusBean shareEvent) {
        if (shareEvent != null && 1 == shareEvent.getTypeId()) {
            //获取分享金币
            if (tvShareReward.getVisibility() != View.VISIBLE) {
                return;
            }
            ConfigurationUtils.taskReport(3, ConfigurationUtils.getSharedCoins(), 0, null, 0,
                    new ConfigurationUtils.TaskReportCallBack() {
                        @Override
                        public void onSuccess(int task_type, int coin_num) {
                            TToast.show(HomeNewsDetailActivity.this, "分享成功");
                            checkCanShare();
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
        }
    }

    /**
     * Logs page exposure. post_id comes from the "id" extra rather than `mid`, so it is 0 when the
     * intent lacks that extra. Category fields are added only when non-empty.
     */
    private void trackEvent() {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("PostDetailPageExposure");
        event.put("post_id", getIntent().getLongExtra("id", 0));
        if (category != null && !category.isEmpty()) {
            event.put("extra_params[news_category]", category);
        }
        if (formCategory != null && !formCategory.isEmpty()) {
            event.put("category", formCategory);
        }
        event.put("position", (getIntent().getIntExtra("position", 0)));
        // The "from_type" extra, or "" when absent, goes to StringKt.invalid with "feed" as the
        // second argument.
        event.put("from_type", StringKt.invalid(getIntent().hasExtra("from_type") ? getIntent().getStringExtra("from_type") : "", "feed"));
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * Logs a like or unlike with the same identifying fields as exposure plus a local timestamp
     * and the status.
     */
    private void trackLikeEvent(String status) {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("PostLike");
        event.put("post_id", getIntent().getLongExtra("id", 0));
        if (category != null && !category.isEmpty()) {
            event.put("extra_params[news_category]", category);
        }
        if (formCategory != null && !formCategory.isEmpty()) {
            event.put("category", formCategory);
        }

        event.put("from_type", StringKt.invalid(getIntent().hasExtra("from_type") ? getIntent().getStringExtra("from_type") : "", "feed"));

        // Local time to the second in the default locale's pattern; the collect and share events
        // use the same format.
        event.put("like_time", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(new Date(System.currentTimeMillis())
        ));
        event.put("like_status", status);
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * Logs a share with the platform name, using the same identifying fields and timestamp format
     * as the like event.
     */
    private void trackShareEvent(String platform) {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("PostShare");
        event.put("post_id", getIntent().getLongExtra("id", 0));
        if (category != null && !category.isEmpty()) {
            event.put("extra_params[news_category]", category);
        }
        if (formCategory != null && !formCategory.isEmpty()) {
            event.put("category", formCategory);
        }
        event.put("from_type", StringKt.invalid(getIntent().hasExtra("from_type") ? getIntent().getStringExtra("from_type") : "", "feed"));

        event.put("share_time", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(new Date(System.currentTimeMillis())
        ));
        event.put("share_platform", platform);

        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * Logs a collect or uncollect with the same identifying fields, a timestamp and the status.
     */
    private void trackCollectEvent(String status) {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("PostCollect");
        event.put("post_id", getIntent().getLongExtra("id", 0));
        if (category != null && !category.isEmpty()) {
            event.put("extra_params[news_category]", category);
        }
        if (formCategory != null && !formCategory.isEmpty()) {
            event.put("category", formCategory);
        }
        event.put("from_type", StringKt.invalid(getIntent().hasExtra("from_type") ? getIntent().getStringExtra("from_type") : "", "feed"));
        event.put("collect_time", new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(new Date(System.currentTimeMillis())
        ));
        event.put("collect_status", status);
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);

    }

    /**
     * 配置Banner广告
     */
    class Banner {
        public String mMediaId;
        Context mCont;
        private FrameLayout mBannerContainer;

        public Banner(Context con, FrameLayout frameAd) {
            mCont = con;
            LogUtil.e("BannerAd", "banner Banner int  ");
            mMediaId = "YOUR_BANNER_CODE_ID";
            mBannerContainer = frameAd;
            loadBannerAd();
        }


        /**
         * Listener objects are built in initListeners, which loadBannerAd runs before the load
         * call that needs `mBannerListener`.
         */
        private TTAdNative.NativeExpressAdListener mBannerListener;
        /**
         * The loaded ad; the outer activity destroys and clears it in onDestroy.
         */
        private TTNativeExpressAd mBannerAd;
        private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
        private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

        /**
         * 加载Banner广告
         */
        private void loadBannerAd() {
            // The slot asks for one muted ad with screen width in dp, height 0 and a 1080×540 px
            // image size.
            float screenWidthDp = UIUtils.getScreenWidthDp(context);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mMediaId)
                    .setImageAcceptedSize(1080, 540) // px
                    .setExpressViewAcceptedSize(screenWidthDp, 0)
                    .supportRenderControl()
                    .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).build())
                    .setAdCount(1)
                    .build();

            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mCont);
            // Must run before loadNativeExpressAd, which receives `mBannerListener`.
            initListeners();

            // If no native loader is returned, no request is made and no event is logged.
            if (mTTAdNative != null) {
                AttributionEvent adRequest = AttributionEventUtils.INSTANCE.log("AdRequest");
                adRequest.put("sdk_type", "GroMore");
                adRequest.put("ad_code", mMediaId);
                adRequest.put("gromore_type", "");
                adRequest.put("extra_params[ad_type]", "PageNative");
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, adRequest);
                mTTAdNative.loadNativeExpressAd(adSlot, mBannerListener);
            }
        }

        private void showBannerAd() {
            LogUtil.e("BannerAd", "banner showBannerAd ");
            ((Activity) context).runOnUiThread(() -> {
                LogUtil.e("BannerAd", "banner showBannerAd   runOnUiThread");
                if (null != mBannerAd) {
                    LogUtil.e("BannerAd", "banner showBannerAd   runOnUiThread  mBannerAd");
                    mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
                    mBannerAd.setDislikeCallback((Activity) mCont, mDislikeCallback);
                    mBannerAd.render();

                }
            });
        }

        private void initListeners() {
            mBannerListener = new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    LogUtil.e("BannerAd", "banner error   " + message);
                    AttributionEvent adResponse = AttributionEventUtils.INSTANCE.log("AdResponse");
                    adResponse.put("sdk_type", "GroMore");
                    adResponse.put("ad_code", mMediaId);
                    adResponse.put("result_code", code);
                    adResponse.put("gromore_type", "");
                    adResponse.put("extra_params[ad_type]", "PageNative");
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, adResponse);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    LogUtil.e("BannerAd", "banner onNativeExpressAdLoad   " + ads.size());

                    // An empty result ends here without a response event.
                    if (ads.isEmpty()) {

                        return;
                    }

                    // Only the first ad is used, matching the slot's count of 1.
                    mBannerAd = (ads.get(0));

                    showBannerAd();

                    AttributionEvent adResponse = AttributionEventUtils.INSTANCE.log("AdResponse");
                    adResponse.put("sdk_type", "GroMore");
                    adResponse.put("ad_code", mMediaId);
                    adResponse.put("result_code", 0);
                    adResponse.put("extra_params[ad_type]", "PageNative");
                    // The type field comes from the ad's mediation manager via CsjAdHolder.
                    adResponse.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(mBannerAd.getMediationManager()));
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, adResponse);
                }

            };

            mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AttributionEvent adClick = AttributionEventUtils.INSTANCE.log("AdClick");
                    adClick.put("sdk_type", "GroMore");
                    adClick.put("ad_code", mMediaId);
                    adClick.put("extra_params[ad_type]", "PageNative");
                    if (mBannerAd != null) {
                        adClick.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(mBannerAd.getMediationManager()));
                    } else {
                        adClick.put("gromore_type", "");
                    }
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, adClick);
                }

                @Override
                public void onAdShow(View view, int type) {
                    LogUtil.e("BannerAd", "banner onAdShow   " + type);
                    AttributionEvent adClick = AttributionEventUtils.INSTANCE.log("AdShow");
                    adClick.put("sdk_type", "GroMore");
                    adClick.put("ad_code", mMediaId);
                    adClick.put("extra_params[ad_type]", "PageNative");
                    if (mBannerAd != null) {
                        adClick.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(mBannerAd.getMediationManager()));
                    } else {
                        adClick.put("gromore_type", "");
                    }
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, adClick);
                }


                @Override
                public void onRenderFail(View expressView, String msg, int errorCode) {

                }

                @Override
                public void onRenderSuccess(View expressView, float width, float height) {

                    AttributionEvent adPreload = AttributionEventUtils.INSTANCE.log("AdPreload");
                    adPreload.put("sdk_type", "GroMore");
                    adPreload.put("ad_code", mMediaId);
                    adPreload.put("gromore_type", "");
                    adPreload.put("extra_params[ad_type]", "PageNative");
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, adPreload);

                    if (mBannerAd != null) {
                        expressView = mBannerAd.getExpressAdView();
                    }

                    mBannerContainer.setVisibility(View.VISIBLE);

                    mBannerContainer.removeAllViews();
                    mBannerContainer.addView(expressView);
                }
            };

            mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (mBannerContainer != null) {
                        mBannerContainer.removeAllViews();
                        mBannerContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            };
        }
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_home_news_detail;
    }

    /**
     * Folds the belt into a 40dp tab at the right edge. It returns if an animation is running and
     * marks `isFold` at once, then slides, rounds, shrinks and cross-fades together for `duration`
     * ms.
     */
    private void createFoldAnimation(View beltExpandContainer, View beltExpandArrowIcon, View beltFoldIcon, View beltFoldIconTv) {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        isFold = true;
        // Slides right by the width minus 40dp. For example, 300 px wide with 40dp = 120 px ends
        // at a translation of 180 px.
        ObjectAnimator moveRight = ObjectAnimator.ofFloat(beltExpandContainer, "translationX", 0, beltExpandContainer.getWidth() - UIUtil.dp2px(40));
        ValueAnimator radiusChange = ValueAnimator.ofFloat(0f, 1f);
        radiusChange.setDuration(duration);
        radiusChange.addUpdateListener(animation -> {
            float change = (float) animation.getAnimatedValue();
            // Interpolates the left-corner radius from `radius` toward half the width, never below
            // `radius`. For example, with width 300 and radius 18, change 0.5 gives 18 + (150 −
            // 18) × 0.5 = 84.
            float newRadius = radius + (beltExpandContainer.getWidth() / 2f - radius) * change;
            newRadius = newRadius < radius ? radius : newRadius;
            // This local array shadows the field `radius`; only the left corners get the new
            // value.
            float[] radius = {newRadius, newRadius, 0, 0, 0, 0, newRadius, newRadius};
            GradientDrawable gradientDrawable = getGradientDrawable(beltExpandContainer);
            if (gradientDrawable != null) {
                gradientDrawable.setCornerRadii(radius);
                beltExpandContainer.setBackground(gradientDrawable);
            }
        });
        // Height shrinks from the current measured height to 40dp by rewriting layout params on
        // every frame.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(beltExpandContainer.getHeight(), UIUtil.dp2px(40));
        heightAnimator.setDuration(duration);
        heightAnimator.addUpdateListener(animation -> {
            int change = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = beltExpandContainer.getLayoutParams();
            layoutParams.height = change;
            beltExpandContainer.setLayoutParams(layoutParams);
        });
        ObjectAnimator expandIconAnimator = ObjectAnimator.ofFloat(beltExpandArrowIcon, "alpha", 1f, 0f);
        expandIconAnimator.setDuration(duration);
        ObjectAnimator foldIconTvAnimator = ObjectAnimator.ofFloat(beltFoldIconTv, "alpha", 1f, 0f);
        foldIconTvAnimator.setDuration(duration);
        ObjectAnimator foldIconAnimator = ObjectAnimator.ofFloat(beltFoldIcon, "alpha", 0f, 1f);
        foldIconAnimator.setDuration(duration);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveRight, radiusChange, heightAnimator, expandIconAnimator, foldIconAnimator, foldIconTvAnimator);
        // The set's duration applies to every child, so each runs for the same 500 ms.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * Reverses the fold: slides back from the current translation to 0, shrinks the radius from
     * half the width down to `radius`, grows the height and swaps the fades. It returns if an
     * animation is running and clears `isFold` at the start.
     */
    private void createExpandAnimation(View beltExpandContainer, View beltExpandArrowIcon, View beltFoldIcon, View beltFoldIconTv) {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        isFold = false;
        ObjectAnimator moveRight = ObjectAnimator.ofFloat(beltExpandContainer, "translationX", beltExpandContainer.getTranslationX(), 0);
        ValueAnimator radiusChange = ValueAnimator.ofFloat(0f, 1f);
        radiusChange.setDuration(duration);
        radiusChange.addUpdateListener(animation -> {
            float change = (float) animation.getAnimatedValue();
            // Mirror of the fold formula: change 0 gives half the width and change 1 gives
            // `radius`. With width 300 and radius 18, 0.5 gives 150 − 66 = 84.
            float newRadius = beltExpandContainer.getWidth() / 2f - (beltExpandContainer.getWidth() / 2f - radius) * change;
            newRadius = newRadius < radius ? radius : newRadius;
            float[] radius = {newRadius, newRadius, 0, 0, 0, 0, newRadius, newRadius};
            GradientDrawable gradientDrawable = getGradientDrawable(beltExpandContainer);
            if (gradientDrawable != null) {
                gradientDrawable.setCornerRadii(radius);
                beltExpandContainer.setBackground(gradientDrawable);
            }
        });
        // Expanded height is always 56dp, whatever height the belt had before folding.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(UIUtil.dp2px(40), UIUtil.dp2px(56));
        heightAnimator.setDuration(duration);
        heightAnimator.addUpdateListener(animation -> {
            int change = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = beltExpandContainer.getLayoutParams();
            layoutParams.height = change;
            beltExpandContainer.setLayoutParams(layoutParams);
        });
        ObjectAnimator expandIconAnimator = ObjectAnimator.ofFloat(beltExpandArrowIcon, "alpha", 0f, 1f);
        expandIconAnimator.setDuration(duration);
        ObjectAnimator foldIconAnimator = ObjectAnimator.ofFloat(beltFoldIcon, "alpha", 1f, 0f);
        foldIconAnimator.setDuration(duration);
        ObjectAnimator foldIconTvAnimator = ObjectAnimator.ofFloat(beltFoldIconTv, "alpha", 0f, 1f);
        foldIconTvAnimator.setDuration(duration);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveRight, radiusChange, heightAnimator, expandIconAnimator, foldIconAnimator, foldIconTvAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * Returns the background when it is a GradientDrawable, or the first layer of a LayerDrawable
     * when that layer is one. Otherwise it returns null, and callers then skip the corner update.
     */
    private static GradientDrawable getGradientDrawable(View beltExpandContainer) {
        GradientDrawable gradientDrawable = null;
        Drawable background = beltExpandContainer.getBackground();
        if (background instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) background;
        } else if (background instanceof LayerDrawable) {
            if (((LayerDrawable) background).getDrawable(0) instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) ((LayerDrawable) background).getDrawable(0);
            }
        }
        return gradientDrawable;
    }
}
