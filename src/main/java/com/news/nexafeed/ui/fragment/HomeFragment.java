/*
 * Builds the home screen, a tab strip over a ViewPager whose pages come from a category list
 * fetched from the server, with the cached list shown first and used again when the request fails.
 * Each category name picks its page: a novel widget, a drama widget, a trending list, a chat page
 * or a generic category feed. The same fragment also runs the welfare box, a countdown that
 * unlocks a treasure chest opened after a video ad. Box state, the countdown and an activity timer
 * are carried across app background and foreground by a process lifecycle observer. Static maps
 * keep which novel chapters were unlocked, per story title.
 */
package com.news.nexafeed.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.demo.djx.utils.DJXHolder;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.HomeTabPagerAdapter;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.base.BaseFragment;
import com.news.nexafeed.dialog.CheckInDialog;
import com.news.nexafeed.dialog.OpenBoxDialog;
import com.news.nexafeed.entry.CheckInTaskBean;
import com.news.nexafeed.entry.HomeTitle;
import com.news.nexafeed.entry.HomeTitleData;
import com.news.nexafeed.entry.TaskReportBean;
import com.news.nexafeed.entry.WelfareBoxBean;
import com.news.nexafeed.entry.WelfareBoxTaskBean;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.tablayout.WeTabLayout;
import com.news.nexafeed.ui.activity.LoginActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.ui.activity.SearchActivity;
import com.news.nexafeed.ui.activity.hot.HotListFragment;
import com.news.nexafeed.ui.pager.HomePager;
import com.news.nexafeed.ui.pager.HomePagerRefresh;
import com.news.nexafeed.ui.pager.OnRefreshListener;
import com.news.nexafeed.ui.pop.AddChannelDialog;
import com.news.nexafeed.util.StringFormat;
import com.news.nexafeed.utils.ActivityHelper;
import com.news.nexafeed.utils.ActivityUtil;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.DoubleClickUtil;
import com.news.nexafeed.utils.DownLoadUtils;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.ReaderHelper;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TTAdFeedUtils;
import com.news.nexafeed.utils.TTAdShowUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 首页
 **/
public class HomeFragment extends BaseFragment implements LifecycleObserver {

    WeTabLayout mTabLayout;
    ViewPager mViewPager;

    LinearLayout mLlAddChannel;

    RelativeLayout rlOperateChannel;

    /**
     * Index of the last selected tab, written by VpOnChangeListener and read by getCategoryTitle
     * for analytics and ad category labels.
     */
    private int categoryPosition = 0;

    /**
     * Holds only the most recent category request; each refreshTabFragment call replaces it, and
     * onDestroy unsubscribes it.
     */
    private Subscription getTitleSubscribe;

    /**
     * Kept parallel to titleTextList: the pager at index i belongs to the title at index i, and
     * both are rebuilt together before handlerViewPager runs.
     */
    private ArrayList<HomePager> pagerList;
    private List<String> titleTextList;

    /**
     * Drama home widget; initWidget builds it once and handleResponseData clears it to force a new
     * one when the category list is reloaded.
     */
    private IDJXWidget idjxWidget;

    private VpOnChangeListener mVpOnChangeListener;
    /**
     * Novel home widget, created in initNovelWidget; its fragment becomes the novel tab's page.
     */
    private IDJXWidget novelWidget;
    private FrameLayout homeBoxCloseIcon;
    private ImageView homeBoxImageView;
    private TextView homeBoxTextView;
    /**
     * Last open-box task applied by setOpenBoxTask; openTreasureChest reads its minimum and
     * maximum coins to draw the reward.
     */
    private WelfareBoxTaskBean openBoxTaskBean;
    /**
     * Static, so it lasts for the whole process and is shared by every instance: story title
     * mapped to the list of unlocked chapter ids.
     */
    public static HashMap<String, ArrayList<String>> unlockChapter = new HashMap<>();
    /**
     * Unlock list of the story now open in the reader; onEnter swaps it for that title's list, and
     * the lock interceptor and onChapterSelected read it.
     */
    public static ArrayList<String> chapterUnlock = new ArrayList<>();

    /**
     * Set to true when a drama widget fragment is placed in the tabs; nothing in this class sets
     * it back to false.
     */
    public static boolean isDramaInit = false;

    private CountDownTimer countDownTimer;
    /**
     * True while a box countdown is running; when the app returns to the foreground this decides
     * between resuming the countdown and restarting the activity timer.
     */
    private Boolean isStartCountdown = false;
    /**
     * Remaining box countdown in milliseconds, updated on each tick so a cancelled timer can later
     * resume from the same point.
     */
    private long diffMillis = 0L;
    /**
     * Category names from the server are matched against these constants to pick a special page;
     * any other name gets a generic category feed.
     */
    private final static String NOVEL_TITLE = "小说";
    private final static String DRAMA_TITLE = "短剧";
    private final static String HOT_TITLE = "热榜";
    private final static String VIEW_POINT_TITLE = "开聊";

    /**
     * Main-thread handler; onDestroy clears all of its queued callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver();
    private BroadcastReceiver updateDataReceiver;

    /**
     * Registered on ProcessLifecycleOwner, so it reacts when the whole app goes to the background
     * or comes back, not when this fragment does.
     */
    private class AppLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onAppBackgrounded() {
            if (countDownTimer != null) {
                cancelTimer();
            }
            stopActivityTimer();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onAppForegrounded() {
            // startCountdown restarts from the saved diffMillis, so the box timer continues where
            // the background pause left it.
            if (isStartCountdown) {
                startCountdown();
            } else {
                startActivityTimer();
            }
        }
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initRootView(View view) {
        super.initRootView(view);
        // A local "UPDATE_DATA" broadcast refreshes only the first tab, and only once that pager
        // has a fragment.
        updateDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Posting to the ViewPager defers the refresh to the main thread after pending
                // layout work.
                mViewPager.post(() -> {
                    if (!pagerList.isEmpty() && pagerList.get(0).fragment != null) {
                        pagerList.get(0).refreshData();
                    }
                });
            }
        };
        // Registered here and unregistered in onDestroyView, so the receiver follows the view's
        // lifetime rather than the fragment's.
        LocalBroadcastManager.getInstance(context).registerReceiver(updateDataReceiver, new IntentFilter("UPDATE_DATA"));
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.vp_home);

        mLlAddChannel = view.findViewById(R.id.ll_add_channel);

        rlOperateChannel = view.findViewById(R.id.rlOperateChannel);
        FrameLayout tv_search = view.findViewById(R.id.fh_f_search);
        tv_search.setOnClickListener(v -> {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        });

        homeBoxCloseIcon = view.findViewById(R.id.home_box_close_icon);
        homeBoxImageView = view.findViewById(R.id.home_box_image);
        homeBoxTextView = view.findViewById(R.id.home_box_time_tv);

        // Closing hides the box and stops the countdown but leaves diffMillis unchanged;
        // setStopWelfareBox also resets it to zero.
        homeBoxCloseIcon.setOnClickListener((v) -> {
            setWelfareBoxVisibility(View.GONE);
            cancelTimer();
        });
        // The box image does nothing until updateBoxTimeView installs a listener.
        homeBoxImageView.setOnClickListener(null);
        rlOperateChannel.setOnClickListener(v -> {
            // Guests are sent to login; a logged-in user gets the channel dialog, whose callbacks
            // rebuild the tabs or jump to a chosen one.
            if (!DoubleClickUtil.isCanClick()) {
                return;
            }

            if (!SpUtil.isLogin()) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }

            AddChannelDialog addChannelDialog = new AddChannelDialog(context);
            // The rebuild is delayed by 200 ms through the view's queue; if posting throws, it
            // runs at once.
            addChannelDialog.setOnRefreshListener(() -> {
                try {
                    rlOperateChannel.postDelayed(this::refreshTabFragment, 200);
                } catch (Exception e) {
                    refreshTabFragment();
                }
                return null;
            });

            // Selects the first tab whose title equals the result and falls back to tab 0 when no
            // title matches.
            addChannelDialog.setOnSelectedListener(result -> {
                if (TextUtils.isEmpty(result) || titleTextList == null || titleTextList.isEmpty()) {
                    return null;
                }

                int position = 0;
                for (int i = 0; i < titleTextList.size(); i++) {
                    if (result.equals(titleTextList.get(i))) {
                        position = i;
                        break;
                    }
                }

                mViewPager.setCurrentItem(position);
                return null;
            });

            addChannelDialog.show();
        });
        //初始化缓存
        HomeTitleData.ListBean listBean = SpUtil.getEntity(context, "home_title", HomeTitleData.ListBean.class);
        // Cached categories are drawn at once so the screen is not empty while refreshTabFragment
        // waits for the server.
        if (listBean != null) {
            handlerCacheData(listBean);
        }

        //接口更新数据
        refreshTabFragment();

        View ivLogo = view.findViewById(R.id.ivLogo);
        ivLogo.setOnClickListener(v -> {

        });

        // The box starts hidden, and the activity timer runs until a box countdown takes over;
        // checkUpdate then loads welfare data.
        setWelfareBoxVisibility(View.GONE);
        startActivityTimer();
        //检查更新并获取福利信息
        checkUpdate();
    }

    /**
     * Returns silently before the box views are bound. Hiding also clears isStartCountdown and
     * resets ActivityHelper's activity count to null, so returning to the foreground starts the
     * activity timer instead of the countdown.
     */
    private void setWelfareBoxVisibility(int visibility) {
        if (homeBoxCloseIcon == null || homeBoxImageView == null || homeBoxTextView == null) {
            return;
        }
        homeBoxCloseIcon.setVisibility(visibility);
        homeBoxImageView.setVisibility(visibility);
        homeBoxTextView.setVisibility(visibility);

        if (visibility == View.GONE) {
            isStartCountdown = false;
            ActivityHelper.getInstance().setActivityCount(getActivity(), null);
        }
    }

    /**
     * Unlike the close icon, this also resets diffMillis, so no later countdown resumes the old
     * time.
     */
    public void setStopWelfareBox() {
        setWelfareBoxVisibility(View.GONE);
        diffMillis = 0L;
        cancelTimer();
    }

    public void refreshWelfareBox() {
        setWelfareListInfo(false);
    }

    /**
     * Requests the category list with device id, user id, channel and version; a good response is
     * cached and rebuilt by handleResponseData.
     */
    public void refreshTabFragment() {
        String deviceId = DeviceUtils.getAndroidId(App.getAppContext());
        String userId = SpUtil.getUserId();
        getTitleSubscribe = App.getApi()
                .GET_Category("Android", deviceId, userId, DeviceUtils.getApkChannel(), DeviceUtils.getVersion())
                .compose(RxApiThread.convert())
                .map(HomeTitleData::getData)
                .subscribe(this::handleResponseData, throwable -> {
                    // On failure the cached list is rebuilt through handleResponseData, so cached
                    // titles still get their special pages.
                    LogUtil.e(throwable.getMessage());
                    //接口获取异常，获取缓存处理
                    HomeTitleData.ListBean listBean = SpUtil.getEntity(context, "home_title", HomeTitleData.ListBean.class);
                    if (listBean != null) {
                        handleResponseData(listBean);
                    }
                });
    }

    /**
     * Uses the application context so the timer does not hold this fragment's activity.
     */
    public void startActivityTimer() {
        if (context.getApplicationContext() != null) {
            ActivityHelper.getInstance().startTimer(context.getApplicationContext());
        }
    }

    public void stopActivityTimer() {
        ActivityHelper.getInstance().stopTimer();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Adds the process-wide observer here and removes it in onDestroy; the EventBus
        // registration is guarded because EventBus rejects registering the same subscriber twice.
        getLifecycle().addObserver(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);

        //EventBus订阅
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Fast first draw from cache: every cached title, special ones included, becomes a
     * HomeCategoryFragment created with the flag set to true; handleResponseData later replaces
     * these pages.
     */
    private void handlerCacheData(HomeTitleData.ListBean listBean) {
        List<HomeTitle> list = listBean.getLists();
        //构建TabLayout和ViewPager初始数据
        titleTextList = new ArrayList<>();
        pagerList = new ArrayList<>();
        for (HomeTitle categoryItem : list) {
            HomePager mHomePager = new HomePager(context);
            // 创建fragment
            mHomePager.fragment = HomeCategoryFragment.newInstance(categoryItem.getName(), true);
            pagerList.add(mHomePager);

            titleTextList.add(categoryItem.getName());
        }

        //生成ViewPager的View和预加载数量
        handlerViewPager(list);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private boolean isInit = false;

    /**
     * Saves the list to the cache first, then rebuilds both parallel lists in server order. isInit
     * is false until the loop and the ViewPager setup finish, and the drama callback reads it.
     */
    private void handleResponseData(HomeTitleData.ListBean listBean) {
        //本地缓存
        SpUtil.saveEntity(context, "home_title", listBean);
        List<HomeTitle> list = listBean.getLists();

        //构建TabLayout和ViewPager初始数据
        isInit = false;
        titleTextList = new ArrayList<>();
        pagerList = new ArrayList<>();
        for (HomeTitle categoryItem : list) {
            HomePager mHomePager = new HomePager(context);
            mHomePager.catName = categoryItem.getName();
            // The switch uses String.equals, so names must match the constants exactly; a null
            // category name would throw NullPointerException.
            switch (categoryItem.getName()) {
                case NOVEL_TITLE: {
                    //小说
                    initNovelWidget();
                    mHomePager.fragment = novelWidget.getFragment();
                    pagerList.add(mHomePager);
                    titleTextList.add(categoryItem.getName());
                }
                break;
                case VIEW_POINT_TITLE: {
                    //开聊
                    mHomePager.fragment = ViewPointFragment.Companion.newInstance();
                    pagerList.add(mHomePager);
                    titleTextList.add(categoryItem.getName());
                }
                break;
                case HOT_TITLE: {
                    //热榜
                    mHomePager.fragment = HotListFragment.Companion.newInstance("feed");
                    pagerList.add(mHomePager);
                    titleTextList.add(categoryItem.getName());
                }
                break;
                case DRAMA_TITLE: {
                    //短剧
                    if (idjxWidget != null) {
                        // Reload path: the old widget is dropped and initWidget builds a new one,
                        // because initWidget returns early while idjxWidget is set.
                        idjxWidget = null;
                        //短剧，使用IDJXWidget构建短剧组件，这里以首页为例，生成IDJXWidget。
                        //可使用IDJXWidget获取Fragment，添加到页面中
                        initWidget();
                        isDramaInit = true;
                        mHomePager.fragment = idjxWidget.getFragment();
                        pagerList.add(mHomePager);
                        titleTextList.add(categoryItem.getName());
                    } else {
                        // First load: the drama tab is added only if the callback reports success
                        // while isInit is still false, that is before this method finishes; the
                        // tab then goes in at the list's current end.
                        DJXHolder.INSTANCE.start(success -> {
                            if (success && !isInit) {
                                //短剧，使用IDJXWidget构建短剧组件，这里以首页为例，生成IDJXWidget。
                                //可使用IDJXWidget获取Fragment，添加到页面中
                                initWidget();
                                isDramaInit = true;
                                mHomePager.fragment = idjxWidget.getFragment();
                                pagerList.add(mHomePager);
                                titleTextList.add(categoryItem.getName());
                            }
                            return null;
                        });
                    }
                }
                break;
                default:
                    //推荐,其他
                    mHomePager.fragment = HomeCategoryFragment.newInstance(categoryItem.getName(), false);
                    pagerList.add(mHomePager);
                    titleTextList.add(categoryItem.getName());
                    break;
            }
        }

        //生成ViewPager的View和预加载数量
        handlerViewPager(list);

        //信息流广告设置
        if (!pagerList.isEmpty() && pagerList.get(0).fragment instanceof HomeCategoryFragment) {
            // The feed ad helper starts pointed at the first tab, but only when that tab is a
            // generic category feed.
            TTAdFeedUtils.getInstance(context).setCurrentFragment((HomeCategoryFragment) pagerList.get(0).fragment);
        }
        isInit = true;
    }

    /**
     * Builds the drama home widget once; later calls return at once while idjxWidget is set.
     */
    private void initWidget() {
        if (idjxWidget != null) {
            return;
        }

        idjxWidget = DJXHolder.INSTANCE.loadDramaHome(new IDJXDramaHomeListener() {
            @Override
            public void onItemClick(DJXDrama drama, Map<String, Object> extraInfo) {
                super.onItemClick(drama, extraInfo);
            }
        });
    }

    /**
     * Returns early only when a widget exists and NovSdk.factory() is null; in every other case a
     * new config and widget are built, replacing any earlier one.
     */
    private void initNovelWidget() {
        if (novelWidget != null && NovSdk.factory() == null) {
            return;
        }

        NovReaderConfig config = new NovReaderConfig();
        //激励广告位id
        config.setRewardCodeId("YOUR_REWARD_CODE_ID");
        //拦截
        config.setLockerInterceptor((novPage) -> {
            // Net result: a page is locked only when its numeric chapter id is above 3 and not in
            // chapterUnlock, and a null list locks it. For example, chapter "5" with chapterUnlock
            // ["5"] is open, and chapter "2" is never locked. A non-numeric id makes
            // Integer.parseInt throw NumberFormatException.
            boolean lock = false;
            if (novPage.getPageIndex() == 0) {
                int chapterId = Integer.parseInt(novPage.getChapterId());
                if (chapterId > 3) {
                    lock = true;
                }
            }

            int chapterId = Integer.parseInt(novPage.getChapterId());
            if (chapterId > 3) {
                if (chapterUnlock == null) {
                    return true;
                }
                lock = !chapterUnlock.contains(novPage.getChapterId());
                return lock;
            }
            return lock;
        });
        config.setUnlockListener(new INovUnlockListener() {
            @Override
            public void onUnlockStart(NovStory novStory, NovPage novPage) {

            }

            @Override
            public void onUnlockEnd(boolean isSuccess, UnlockErrorStatus unlockErrorStatus, NovStory novStory, NovPage novPage) {
                // Adds the page's chapter id whenever a page is given and stores the list under
                // the story title, or under the chapter name when there is no story. The map entry
                // and chapterUnlock are the same list object, so later additions show up in both.
                if (novPage != null) {
                    if (chapterUnlock == null) {
                        chapterUnlock = new ArrayList<>();
                    }
                    chapterUnlock.add(novPage.getChapterId());
                    // 以书名为键保存，与 onEnter 中的读取一致
                    unlockChapter.put(novStory != null ? novStory.getTitle() : novPage.getChapterName(), chapterUnlock);
                }
            }

            @Override
            public void onShowCustomAd(CustomAdCallback customAdCallback) {

            }
        });

        // Most callbacks here only log; onEnter and onChapterSelected take part in chapter
        // locking.
        config.setReaderListener(new INovReaderListener() {
            @Override
            public void onEnter(Map<String, ?> args) {
                // Loads the entered story's unlock list by title, or starts an empty one, so
                // unlocks stay separate for each story.
                Object object = args.get("storyInfo");
                if (object instanceof NovStory) {
                    String title = ((NovStory) object).getTitle();
                    chapterUnlock = unlockChapter.get(title);
                    if (chapterUnlock == null) {
                        chapterUnlock = new ArrayList<>();
                    }
                }
                LogUtil.e("Reader", "onEnter");
            }

            @Override
            public void onExit(Map<String, ?> args) {
                LogUtil.e("Reader", "onExit");
            }

            @Override
            public void onPageSelected(Map<String, ?> args) {
                LogUtil.e("Reader", "onPageSelected");
            }

            @Override
            public boolean isDelegateBackPressed() {
                LogUtil.e("Reader", "isDelegateBackPressed");
                return false;
            }

            @Override
            public void onBackPressed(Activity activity, NovStory novStory, INovBackCallback cb) {
                LogUtil.e("Reader", "onBackPressed");
            }

            // Only numeric ids above 3 get a pair, always with false: "3" when nothing is unlocked
            // or the chapter is already unlocked, otherwise the last id unlocked. For example, id
            // "6" with list ["4","5"] gives (false, "5"). Other ids return null.
            @Override
            public Pair<Boolean, String> onChapterSelected(Map<String, ?> args) {
                Object object = args.get("chapterId");
                if (object instanceof String) {
                    int chapterId = Integer.parseInt((String) object);
                    if (chapterId > 3) {
                        if (chapterUnlock == null || chapterUnlock.isEmpty()) {
                            return new Pair<>(false, "3");
                        }
                        boolean needAd = !chapterUnlock.contains(object);
                        if (needAd) {
                            return new Pair<>(false, chapterUnlock.get(chapterUnlock.size() - 1));
                        } else {
                            return new Pair<>(false,  "3");
                        }
                    }
                }
                return null;
            }

            @Override
            public void onBookEnd(Map<String, ?> args) {
                LogUtil.e("Reader", "onBookEnd");
            }
        });
        // NovSdk.factory() is called again here without a null check, so it must return a factory
        // at this point.
        NovWidgetHomeParams params = new NovWidgetHomeParams(config);
        novelWidget = NovSdk.factory().createStoryHome(params);
    }

    /**
     * Builds a new adapter over the current parallel lists, attaches the tab strip and selects tab
     * 0. The page-change listener is swapped so that only one stays attached after repeated
     * rebuilds.
     */
    private void handlerViewPager(List<HomeTitle> list) {
        if (mViewPager == null) return;
        HomeTabPagerAdapter mHomeTabPagerAdapter =
                new HomeTabPagerAdapter(getChildFragmentManager(), pagerList, titleTextList);
        mViewPager.setAdapter(mHomeTabPagerAdapter);
        //设置ViewPager
        mTabLayout.attachToViewPager(mViewPager, titleTextList);
        mViewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive instead of destroying and
        // recreating them.
        mViewPager.setOffscreenPageLimit(3);
        //Vp监听
        if (mVpOnChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mVpOnChangeListener);
        }
        VpOnChangeListener changeListener = new VpOnChangeListener(list);
        mViewPager.addOnPageChangeListener(changeListener);
        mVpOnChangeListener = changeListener;
    }

    /**
     * Tracks the selected tab, logs exposure, points the feed ad helper at category pages and
     * turns the host's immersive tab style on only for the drama tab.
     */
    class VpOnChangeListener implements ViewPager.OnPageChangeListener {
        private List<HomeTitle> homeTitleItems;

        public VpOnChangeListener(List<HomeTitle> list) {
            homeTitleItems = list;
        }

        private int position;

        /**
         * The position is stored both here and in categoryPosition; onPageScrollStateChanged uses
         * the stored one.
         */
        @Override
        public void onPageSelected(int position) {
            this.position = position;
            categoryPosition = position;
            trackEvent();
            if (pagerList.get(position).fragment instanceof HomeCategoryFragment) {
                TTAdFeedUtils.getInstance(context).setCurrentFragment((HomeCategoryFragment) pagerList.get(position).fragment);
            }
            // The drama check compares titles, so it does not depend on where the drama tab sits
            // in the list.
            if (titleTextList != null && titleTextList.size() > categoryPosition && titleTextList.get(categoryPosition).equals(DRAMA_TITLE)) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setImmersiveTab(true);
                }
            } else {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setImmersiveTab(false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Passes the current category label to the pager at the last selected position, which
         * starts at 0 before any selection.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            pagerList.get(position).setHomeCategoryTitle(getCategoryTitle());//设置当前选中的广告分类
        }

    }

    /**
     * Logs a page exposure for the current category and a trending icon exposure each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackEvent();
        trackEventHot();
    }

    /**
     * Releases what initViews and refreshTabFragment set up: the last request, the EventBus
     * subscription, queued handler work and the process observer.
     */
    @Override
    public void onDestroy() {
        if (getTitleSubscribe != null) {
            getTitleSubscribe.unsubscribe();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        handler.removeCallbacksAndMessages(null);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appLifecycleObserver);

        super.onDestroy();
    }

    /**
     * Position 0 always reports the fixed recommend label, whatever the first tab's real title is;
     * a position past the list gives an empty string.
     */
    private String getCategoryTitle() {
        if (categoryPosition == 0) {
            return "推荐";
        } else if (categoryPosition < titleTextList.size()) {
            return titleTextList.get(categoryPosition);
        } else {
            return "";
        }
    }

    /**
     * Sends the exposure event with the category label from getCategoryTitle.
     */
    private void trackEvent() {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("HomePageExposure");
        event.put("category", getCategoryTitle());
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    private void trackEventHot() {
        AttributionEvent event = AttributionEventUtils.INSTANCE.log("TrendingListIconExposure");
        AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
    }

    /**
     * Without an AppCompatActivity host it goes straight to the welfare request with dialogs
     * allowed; otherwise the update check calls setWelfareListInfo with its Boolean result, and a
     * separate check records on MainActivity whether an update is needed.
     */
    private void checkUpdate() {
        if (getActivity() == null || !(getActivity() instanceof AppCompatActivity)) {
            setWelfareListInfo(false);
            return;
        }

        DownLoadUtils.checkUpdate((AppCompatActivity) getActivity(), 1, this::setWelfareListInfo, false);
        DownLoadUtils.isOnlyCheckUpdate((AppCompatActivity) getActivity(), aBoolean -> MainActivity.setIsNeedUpdate(aBoolean));
    }


    /**
     * Missing data or a failed request hides the box. The check-in dialog is considered only when
     * data exists, the user is not new and isShowDialog is false; reading-time settings are
     * applied whenever data exists.
     */
    private void setWelfareListInfo(Boolean isShowDialog) {
        App.getApi().GET_WelfareBox(SpUtil.getUserId())
                .compose(RxApiThread.convert())
                .subscribe(responseBeanBaseResult -> {
                    if (responseBeanBaseResult == null || responseBeanBaseResult.getData() == null) {
                        setWelfareBoxVisibility(View.GONE);
                    } else {
                        setWelfareBoxInfo(responseBeanBaseResult.getData());
                    }

                    if (responseBeanBaseResult != null && responseBeanBaseResult.getData() != null && !MainActivity.isNewUser && !isShowDialog) {
                        checkInInfo(responseBeanBaseResult.getData());
                    }

                    if (responseBeanBaseResult != null && responseBeanBaseResult.getData() != null) {
                        setReadTimeInfo(responseBeanBaseResult.getData());
                    }

                }, throwable -> setWelfareBoxVisibility(View.GONE));
    }

    /**
     * Skipped when the stored last check-in date equals today. Otherwise the task whose date
     * equals today's weekday number decides: if it is already checked, nothing happens, else a
     * CheckInDialog shows its coins.
     */
    private void checkInInfo(WelfareBoxBean welfareBoxBean) {
        if (getActivity() == null) return;
        String lastCheckInDate = SpUtil.getEntity(getActivity(), "KeyCheckIn", String.class);
        String today = StringFormat.getCurrentDate();
        if (lastCheckInDate != null && lastCheckInDate.equals(today)) {
            return;
        }
        if (welfareBoxBean != null
                && welfareBoxBean.getLists() != null
                && welfareBoxBean.getLists().getLists() != null
                && welfareBoxBean.getLists().getLists().getCheck_in_task() != null) {
            List<CheckInTaskBean> taskBeans = welfareBoxBean.getLists().getLists().getCheck_in_task();
            int weekDay = StringFormat.getWeekDayNumber();
            for (CheckInTaskBean taskBean : taskBeans) {
                if (taskBean.getDate() == weekDay) {
                    if (taskBean.getChecked()) {
                        return;
                    } else {
                        if (getActivity() != null) {
                            new CheckInDialog(getActivity(), taskBean.getCoins()).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * rewardPhase is the number of completed read tasks. With reward seconds [60, 180, 300] and
     * one completed task, the current and activity times become 60 and the next target becomes
     * 180. When every phase is done, the reader timer is stopped instead.
     */
    private void setReadTimeInfo(WelfareBoxBean welfareBoxBean) {
        if (welfareBoxBean != null
                && welfareBoxBean.getLists() != null
                && welfareBoxBean.getLists().getLists() != null
                && welfareBoxBean.getLists().getLists().getRead_article_task() != null) {
            WelfareBoxTaskBean welfareBoxTaskBean = welfareBoxBean.getLists().getLists().getRead_article_task();
            if (welfareBoxTaskBean != null && welfareBoxTaskBean.getReward_info() != null && !welfareBoxTaskBean.getReward_info().isEmpty()) {
                ReaderHelper.getInstance().readConfigList = welfareBoxTaskBean.getReward_info();
                ReaderHelper.getInstance().rewardPhase  = welfareBoxTaskBean.getTask_lists() == null ? 0 : welfareBoxTaskBean.getTask_lists().size();
                if (ReaderHelper.getInstance().readConfigList.size() > ReaderHelper.getInstance().rewardPhase) {
                    if (ReaderHelper.getInstance().rewardPhase <= 0) {
                        ReaderHelper.getInstance().currentReaderTime = 0;
                    } else {
                        ReaderHelper.getInstance().currentReaderTime = ReaderHelper.getInstance().readConfigList.get(ReaderHelper.getInstance().rewardPhase - 1).getSeconds();
                    }
                    ReaderHelper.getInstance().activityReaderTime = ReaderHelper.getInstance().currentReaderTime;
                    ReaderHelper.getInstance().nextReaderTime = ReaderHelper.getInstance().readConfigList.get(ReaderHelper.getInstance().rewardPhase).getSeconds();
                } else {
                    ReaderHelper.getInstance().stopTimer();
                }
            }
        }
    }

    private void setWelfareBoxInfo(WelfareBoxBean result) {
        if (result != null
                && result.getLists() != null
                && result.getLists().getLists() != null
                && result.getLists().getLists().getOpen_box_task() != null) {
            setOpenBoxTask(result.getLists().getLists().getOpen_box_task());
        } else {
            setWelfareBoxVisibility(View.GONE);
        }
    }

    /**
     * Whole minutes are not capped at 60: 125000 ms gives 125 s, shown as "02:05", and 3723000 ms
     * gives "62:03". Leftover milliseconds are dropped.
     */
    private String updateDisplay(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Cancels any running timer first so only one counts down at a time. It ticks every second
     * from diffMillis and, when done, shows the box as ready to open.
     */
    private void startCountdown() {
        cancelTimer();
        countDownTimer = new CountDownTimer(diffMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                diffMillis = millisUntilFinished;
                // Locks on the ActivityHelper instance so other code synchronizing on it does not
                // see a half-updated count; a null count is left as it is.
                synchronized (ActivityHelper.getInstance()) {
                    if (ActivityHelper.getInstance().activityCount != null) {
                        ActivityHelper.getInstance().activityCount--;
                    }
                }
                updateBoxTimeView(updateDisplay(millisUntilFinished), false);
            }

            @Override
            public void onFinish() {
                updateBoxTimeView("可开启", true);
            }
        }.start();
    }

    /**
     * Nulling the field lets the null checks elsewhere tell whether a countdown is active.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Each call shows the box, sets the label and replaces the image's click listener. Only the
     * ready state reacts to clicks: it shows a loading dialog and loads a video ad whose
     * completion opens the chest.
     */
    private void updateBoxTimeView(String time, Boolean isCanClick) {
        setWelfareBoxVisibility(View.VISIBLE);
        if (homeBoxTextView != null) {
            homeBoxTextView.setText(time);
        }
        //点击事件
        homeBoxImageView.setOnClickListener((v) -> {
            if (!DoubleClickUtil.isCanClick()) {
                return;
            }
            if (isCanClick) {
                // This local shadows the fragment's context field: the ad is loaded on the current
                // activity, while the loading dialog uses this.context.
                Activity context = ActivityUtil.getCurActivity();
                if (context != null) {
                    //播放广告,展示宝箱弹框
                    TTAdShowUtils.getInstance().destroyVideoAd();
                    LoadingDialogUtil.getInstance().showLoadingDialog(this.context, getString(R.string.loading_dialog_text));
                    TTAdShowUtils.getInstance().loadInsertVideoAd(context, this::openTreasureChest);
                }
            }
        });
    }

    /**
     * Draws a reward from min to max coins inclusive: with min 10 and max 50, nextInt(41) gives 0
     * to 40, plus 10 gives 10 to 50. A max below the min makes nextInt throw
     * IllegalArgumentException.
     */
    private void openTreasureChest() {
        Random random = new Random();
        int result = random.nextInt(openBoxTaskBean.getMax_reward_coins() - openBoxTaskBean.getMin_reward_coins() + 1) + openBoxTaskBean.getMin_reward_coins();
        ConfigurationUtils.taskReportData(6, result, 0, null, new ConfigurationUtils.TaskReportBeanCallBack() {
            @Override
            public void onSuccess(int taskType, TaskReportBean.DataBean dataBean) {
                // A returned open-box task shows the reward dialog and restarts the box with the
                // new task's remaining time; any other reply hides the box.
                if (dataBean.getData() != null && dataBean.getData().getOpenBoxTask() != null) {
                    WelfareBoxTaskBean openBoxTask = dataBean.getData().getOpenBoxTask();
                    Activity context = ActivityUtil.getCurActivity();
                    if (context != null) {
                        new OpenBoxDialog(context, result, true, true).show();
                    }
                    setOpenBoxTask(openBoxTask);
                } else {
                    setWelfareBoxVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
                setWelfareBoxVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the box when there are no opens left or the user is not logged in. Otherwise remaining
     * seconds become milliseconds, for example 90 gives 90000 and a first label of "01:30", and
     * the countdown replaces the activity timer; zero or less shows the box as ready at once.
     */
    private void setOpenBoxTask(WelfareBoxTaskBean welfareBoxTaskBean) {
        openBoxTaskBean = welfareBoxTaskBean;
        if (openBoxTaskBean.getMax_count() <= 0 || openBoxTaskBean.getCompleted_count() >= openBoxTaskBean.getMax_count()) {
            setWelfareBoxVisibility(View.GONE);
        } else if (!SpUtil.isLogin()) {
            setWelfareBoxVisibility(View.GONE);
        } else {
            diffMillis = openBoxTaskBean.getRemain_time() * 1000L;
            ActivityHelper.getInstance().setActivityCount(context, openBoxTaskBean.getRemain_time());
            if (diffMillis > 0) {
                isStartCountdown = true;
                startCountdown();
                ActivityHelper.getInstance().stopTimer();
            } else {
                updateBoxTimeView("可开启", true);
            }
        }
    }

    /**
     * Pairs with initRootView: the receiver, the countdown and any loaded video ad are released
     * with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateDataReceiver);
        cancelTimer();
        TTAdShowUtils.getInstance().destroyVideoAd();
    }

    /**
     * Box tasks posted on EventBus are applied only while the box is showing, so a hidden box
     * stays hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(WelfareBoxTaskBean welfareBoxTaskBean) {
        if (welfareBoxTaskBean == null || homeBoxImageView == null) {
            return;
        }
        if (homeBoxImageView.getVisibility() != View.VISIBLE) {
            return;
        }
        setOpenBoxTask(welfareBoxTaskBean);
    }

    /**
     * Refreshes the current tab only when its page is a HomePagerRefresh and isIgnore is false;
     * anything else leaves the listener uncalled.
     */
    public void setRefreshCurrentTabData(boolean isIgnore, OnRefreshListener listener) {
        if (pagerList == null || mViewPager == null) {
            return;
        }
        if (mViewPager.getCurrentItem() < pagerList.size() && pagerList.get(mViewPager.getCurrentItem()).fragment instanceof HomePagerRefresh) {
            if (!isIgnore) {
                pagerList.get(mViewPager.getCurrentItem()).refreshStateData(listener);
            }
        }
    }

    /**
     * True only when the current tab's title is the drama title; a missing pager or an
     * out-of-range index counts as an empty title.
     */
    public boolean showImmersiveBar(){
        String title = "";
        if (mViewPager != null && titleTextList != null) {
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem < titleTextList.size()) {
                title = titleTextList.get(currentItem);
            }
        }

        //是短剧就显示
        return DRAMA_TITLE.equals(title);
    }
}
