/*
 * Builds the app's main screen: a bottom tab bar on a CustomFragmentTabHost with four or five
 * tabs, depending on a stored AI switch. Each tab shows a Lottie icon and a title, except the
 * welfare tab, which uses a static image. initTab picks a set of parallel arrays, and initViews
 * turns them into tabs through getTabItemView and getTabImageItemView. Those two fill
 * lottieViewList and lottieTitleViewList at the same index as each tab, and onTabChanged,
 * setImmersiveTab and playEnterAnimation later read both lists. The screen also shows an
 * interest-selection dialog to logged-in users who have not yet set interests, and it reacts to
 * EventBus login and state events.
 */
package com.news.nexafeed.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean;
import com.google.gson.reflect.TypeToken;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.dialog.NewUserGetPointsDialog;
import com.news.nexafeed.entry.LoginRequiredEvent;
import com.news.nexafeed.entry.SelTitleData;
import com.news.nexafeed.push.PushManager;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.ui.fragment.AIHomeFragment;
import com.news.nexafeed.ui.fragment.HomeFragment;
import com.news.nexafeed.ui.fragment.MineNewsFragment;
import com.news.nexafeed.ui.fragment.VideoFragment;
import com.news.nexafeed.ui.fragment.WebFragment;
import com.news.nexafeed.ui.pager.OnRefreshListener;
import com.news.nexafeed.utils.ActivityHelper;
import com.news.nexafeed.utils.ConfigurationUtils;
import com.news.nexafeed.utils.CookieUtils;
import com.news.nexafeed.utils.CsjAdHolder;
import com.news.nexafeed.utils.PermissionUtils;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.StringKt;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.CustomFragmentTabHost;
import com.news.nexafeed.widget.LoadingDialogUtil;
import com.news.nexafeed.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab switches reach onTabChanged through this listener. Each tab tag is its title string, and
 * getHomeFragment and getVideoFragment look fragments up by those same strings.
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    private LayoutInflater layoutInflater;
    /**
     * This array and the four below are parallel: index i of each describes the tab at position i.
     * Because they are static, the last initTab call sets the layout for every instance, and
     * initTab always replaces all five together so their lengths stay equal.
     */
    private static Class[] fragmentArray = new Class[]{HomeFragment.class, AIHomeFragment.class,WebFragment.class, VideoFragment.class, MineNewsFragment.class};

    private static int[] mTextColorArray = new int[]{
            R.drawable.tab_home_text_color,
            R.drawable.tab_home_text_color,
            R.drawable.tab_billboard_text_color,
            R.drawable.tab_mine_text_color,
            R.drawable.tab_mine_text_color,
    };

    private static final String HOME_TITLE = "首页";
    private static final String AI_TITLE = "助手";
    private static final String WELFARE_TITLE = "福利";
    private static final String VIDEO_TITLE = "视频";
    private static final String MINE_TITLE = "我的";
    private static final String NOT_LOGGED_IN = "未登录";

    private static String[] mTextViewArray = new String[]{HOME_TITLE, AI_TITLE, WELFARE_TITLE, VIDEO_TITLE, MINE_TITLE};

    private static String[] lottieJsonData = new String[]{"home.json", "ai.json", "welfare.json", "video.json", "my.json", };
    /**
     * Holds the static icons that setImmersiveTab shows on unselected tabs. The 0 sits at the
     * welfare slot, which never reaches setImageResource because lottieViewList holds null at that
     * index.
     */
    private static int[] lottieImageData = new int[]{R.mipmap.home_immersive_icon, R.mipmap.tab_ai_un_selected_icon,0, R.mipmap.video_immersive_icon, R.mipmap.my_immersive_icon, };

    private CustomFragmentTabHost mTabHost;
    private LottieAnimationView gifImageView;
    private View tabLine;
    public TextView permissionTextView;
    public CardView cardView;
    public View tipsView;
    /**
     * Set to true by onEventBusMessage when it handles event type 2.
     */
    public static boolean isNewUser = false;

    /**
     * Read in onTabChanged together with HomeFragment.isDramaInit to decide what
     * VideoFragment.setShowVideo receives.
     */
    public static boolean isShowVideo = false;


    private ObjectAnimator rotationAnimator;

    /**
     * Records whether the immersive style was applied last. Starting at true makes the first
     * non-immersive setImmersiveTab call reload every Lottie animation.
     */
    public static boolean isShowImmersiveTab = true;
    /**
     * Caps how many interests onButtonClick lets the user select at once.
     */
    private static final int MAX_SELECTED = 5;
    /**
     * Filled from the interest-category response. A dialog button's tag is an index into both this
     * list and selectedStates, which gets one false entry per button in showSialog.
     */
    private final List<SelTitleData.ListBean> titleList = new ArrayList<>();
    TextView txtMsg;
    private final List<Boolean> selectedStates = new ArrayList<>();
    public static Boolean isNeedUpdate = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    /**
     * Index of the last tab accepted by onTabChanged. A blocked, login-required tab switches back
     * to it, and showFirstTab sets it ahead of a delayed switch.
     */
    private int currentTabPosition = 0;
    /**
     * One entry per tab in tab order, with null at the welfare tab. Because initViews builds tabs
     * in index order, list index equals tab index.
     */
    private final ArrayList<LottieAnimationView> lottieViewList = new ArrayList<>();
    private final ArrayList<TextView> lottieTitleViewList = new ArrayList<>();
    /**
     * True when the AI tab is included; set by initTab from the stored switch.
     */
    private boolean initTabState = true;
    /**
     * Only an AI-tab redirect made while this is still true waits 500 ms. Any accepted or blocked
     * tab change clears it.
     */
    private boolean isFirstWebTab = true;
    /**
     * Tab bar height in pixels, measured after layout by the post in initViews; it stays 0 until
     * then.
     */
    public static int mTabHostHeight = 0;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void prepare() {
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice. onDestroy unregisters.
        super.prepare();

        TLUtils.setCurrentBarType(2, this);
        //初始化cookie里的各种基础数据
        CookieUtils.initCookieBaseInfoData(MainActivity.this);
        ((App) getApplication()).initMediationAdSdk();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Converts dp to pixels with the screen's display metrics. At density 3.0, for example, 84 dp
     * becomes 252 px.
     */
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * A missing KeyAISwitch value (null) counts as on, so the AI tab shows by default. A stored
     * false gives four tabs with Video at index 1. In both layouts the welfare tab is at index 2
     * and the last tab is the mine tab.
     */
    private void initTab() {
        Boolean isAi = SpUtil.getEntity(this, "KeyAISwitch", Boolean.class);
        initTabState = isAi == null || isAi;
        if (initTabState) {
            fragmentArray = new Class[]{HomeFragment.class, AIHomeFragment.class, WebFragment.class, VideoFragment.class, MineNewsFragment.class};
            mTextColorArray = new int[]{R.drawable.tab_home_text_color, R.drawable.tab_home_text_color, R.drawable.tab_billboard_text_color, R.drawable.tab_mine_text_color, R.drawable.tab_mine_text_color};
            mTextViewArray = new String[]{HOME_TITLE, AI_TITLE, WELFARE_TITLE, VIDEO_TITLE, MINE_TITLE};
            lottieJsonData = new String[]{"home.json", "ai.json", "welfare.json", "video.json", "my.json", };
            lottieImageData = new int[]{R.mipmap.home_immersive_icon, R.mipmap.tab_ai_un_selected_icon,0, R.mipmap.video_immersive_icon, R.mipmap.my_immersive_icon, };
        } else {
            fragmentArray = new Class[]{HomeFragment.class, VideoFragment.class, WebFragment.class, MineNewsFragment.class};
            mTextColorArray = new int[]{R.drawable.tab_home_text_color, R.drawable.tab_billboard_text_color, R.drawable.tab_mine_text_color, R.drawable.tab_mine_text_color};
            mTextViewArray = new String[]{HOME_TITLE, VIDEO_TITLE, WELFARE_TITLE, MINE_TITLE};
            lottieJsonData = new String[]{"home.json", "video.json", "welfare.json", "my.json", };
            lottieImageData = new int[]{R.mipmap.home_immersive_icon, R.mipmap.video_immersive_icon,0, R.mipmap.my_immersive_icon, };
        }
    }

    /**
     * Shows a non-cancelable dialog with one toggle TextView per titleList entry, placed in rows
     * of three inside a FrameLayout. Its two buttons both write KeySFirst before dismissing.
     */
    private void showSialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View dialogSelectView = inflater.inflate(R.layout.dialog_select, null);

        txtMsg = dialogSelectView.findViewById(R.id.ds_txt_msg);
        txtMsg.setText("您对以下哪些内容感兴趣(0/5)");
        Button ds_btn_skip = dialogSelectView.findViewById(R.id.ds_btn_skip);
        Button ds_btn_yes = dialogSelectView.findViewById(R.id.ds_btn_yes);

        builder.setView(dialogSelectView);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        FrameLayout buttonContainer = dialogSelectView.findViewById(R.id.gridLayout);
        // Counting from 1 lets i % 3 choose the column. For i = 4, the top margin is dp2px(3 / 3 *
        // 45) = dp2px(45) and 4 % 3 = 1 gives Gravity.END, so the fourth item opens the second
        // row.
        for (int i = 1; i <= titleList.size(); i++) {
            TextView button = new TextView(this);
            button.setText(titleList.get(i - 1).getName());
            // The zero-based index lets onButtonClick find the matching entry in selectedStates
            // and titleList.
            button.setTag(i - 1);
            button.setTextSize(12);
            button.setGravity(Gravity.CENTER);
            button.setIncludeFontPadding(false);
            button.setTextColor(Color.parseColor("#111111"));
            button.setBackgroundResource(R.drawable.button_selector);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) dp2px(84), (int) dp2px(33));
            params.topMargin = (int) dp2px((i - 1) / 3 * 45);
            switch (i % 3) {
                case 0:
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                case 1:
                    params.gravity = Gravity.END;
                    break;
                case 2:
                    params.gravity = Gravity.START;
                    break;
            }
            button.setLayoutParams(params);

            button.setOnClickListener(this::onButtonClick);
            buttonContainer.addView(button);
            selectedStates.add(false);
        }

        ds_btn_skip.setOnClickListener(v -> {
            // Both buttons store "KeySFirst" = 1, so initViews fetches no categories and shows no
            // dialog again for a logged-in user, unless posting the interests fails.
            SpUtil.setPrefInt(MainActivity.this, "KeySFirst", 1);
            dialog.dismiss();
        });

        // Collects the ids of the selected entries. With nothing selected, it only stores the flag
        // and closes the dialog, the same as skipping. Otherwise it saves the ids, sends a local
        // UPDATE_DATA broadcast and, if the user is logged in, posts the saved list to the server.
        ds_btn_yes.setOnClickListener(v -> {
            SpUtil.setPrefInt(MainActivity.this, "KeySFirst", 1);
            List<String> id = new ArrayList<>();
            for (int i = 0; i < selectedStates.size(); i++) {
                if (selectedStates.get(i)) {
                    id.add("" + titleList.get(i).getId());
                }
            }
            if (!id.isEmpty()) {
                SpUtil.saveList(context, "KeySInfo", id);
                Intent intent = new Intent("UPDATE_DATA");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // The server receives the list as read back from storage under KeySInfo, not the
                // in-memory list.
                List<String> strings = SpUtil.getList(context, "KeySInfo", new TypeToken<List<String>>() {
                }.getType());
                if (SpUtil.isLogin()) {
                    LoadingDialogUtil.getInstance().showLoadingDialog(context, getString(R.string.request_processing));
                    //提交后台服务器
                    App.getApi().POST_Interests(SpUtil.getUserId(), strings)
                            .compose(RxApiThread.convert())
                            .subscribe(baseBean -> {
                                Toast.makeText(context, "兴趣设置成功", Toast.LENGTH_LONG).show();
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                            }, throwable -> {
                                LoadingDialogUtil.getInstance().closeLoadingDialog();
                                SpUtil.setPrefInt(MainActivity.this, "KeySFirst", 0);
                                Toast.makeText(context, "兴趣设置失败，请稍后重试", Toast.LENGTH_LONG).show();
                            });
                }
            }
            dialog.dismiss();
        });
    }

    /**
     * Toggles one interest. The limit applies only when selecting: with five already chosen,
     * tapping an unselected item shows a toast and returns, while tapping a selected item still
     * clears it.
     */
    private void onButtonClick(View view) {
        int index = (int) view.getTag();
        boolean isSelected = selectedStates.get(index);

        if (!isSelected && getSelectedCount() >= MAX_SELECTED) {
            Toast.makeText(this, "最多只能选择5", Toast.LENGTH_SHORT).show();
            return;
        }

        selectedStates.set(index, !isSelected);
        view.setSelected(!isSelected);

        // The dialog items are plain TextViews, so the second branch is the one that colors them.
        if (view instanceof Button) {
            ((Button) view).setTextColor(Color.parseColor(!isSelected ? "#E63946" : "#111111"));
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.parseColor(!isSelected ? "#E63946" : "#111111"));
        }

        // Updates the counter in the dialog title from the string resource with the new count.
        txtMsg.setText(getString(R.string.interest_selection_title, getSelectedCount()));

    }

    /**
     * Counts the true entries in selectedStates with a full scan on each call.
     */
    private int getSelectedCount() {
        int count = 0;
        for (boolean selected : selectedStates) {
            if (selected) count++;
        }
        return count;
    }

    @Override
    protected void initViews() {
        // Must run first, because everything below reads the arrays that initTab chooses.
        initTab();

        long id = getIntent().getLongExtra("id", 0L);
        // A positive id extra opens the news detail screen on top of this one; the default 0 opens
        // nothing.
        if (id > 0) {
            Intent intent = new Intent(this, HomeNewsDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        // Logged-out users get 1, so they never fetch categories. Logged-in users read the stored
        // flag, which defaults to 0 and triggers the fetch.
        int sFirst = SpUtil.isLogin() ? SpUtil.getPrefInt(this, "KeySFirst", 0) : 1;
        if (sFirst == 0) {
            LoadingDialogUtil.getInstance().showLoadingDialog(context, getString(R.string.loading_dialog_text));
            App.getApi().GET_InterestCategories()
                    .compose(RxApiThread.convert())
                    .subscribe(baseBean -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        // A null or empty category list only closes the loader, and no dialog
                        // appears.
                        if (baseBean != null && baseBean.getData() != null) {
                            if (!baseBean.getData().isEmpty()) {
                                List<SelTitleData.ListBean> data = baseBean.getData();
                                titleList.addAll(data);
                                showSialog();
                            }
                        }
                    }, throwable -> LoadingDialogUtil.getInstance().closeLoadingDialog());

        }

        layoutInflater = LayoutInflater.from(this);
        mTabHost = findViewById(android.R.id.tabhost);
        tabLine = findViewById(R.id.tab_line);

        // Chooses which Lottie view plays the welfare animation over the tab bar: the middle view
        // for five tabs, or the other view plus its guideline for four. It must be set before the
        // tab loop, because getTabImageItemView loads the animation into gifImageView.
        if (initTabState) {
            gifImageView = findViewById(R.id.gif_middle_image_view);
            gifImageView.setVisibility(View.VISIBLE);
            findViewById(R.id.gif_image_view).setVisibility(View.GONE);
            findViewById(R.id.guideline).setVisibility(View.GONE);
        } else {
            gifImageView = findViewById(R.id.gif_image_view);
            gifImageView.setVisibility(View.VISIBLE);
            findViewById(R.id.guideline).setVisibility(View.VISIBLE);
            findViewById(R.id.gif_middle_image_view).setVisibility(View.GONE);
        }
        // Stays hidden until onTabChanged shows it for the welfare tab.
        gifImageView.setVisibility(View.GONE);

        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_content);
        //去除底部分割线
        mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);

        //得到fragment的个数
        int count = fragmentArray.length;

        for (int i = 0; i < count; i++) {
            //给每个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = null;
            // The welfare tab gets the image indicator, and every other tab gets a Lottie
            // indicator.
            if (mTextViewArray[i].equals(WELFARE_TITLE)) {
                tabSpec = mTabHost.newTabSpec(mTextViewArray[i]).setIndicator(getTabImageItemView(i));
            } else {
                tabSpec = mTabHost.newTabSpec(mTextViewArray[i]).setIndicator(getTabItemView(i));
            }
            //将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        mTabHost.setOnTabChangedListener(this);

        // A double tap on tab 0 asks HomeFragment to refresh. requestAnimation tells it whether
        // the spinner is already running. During the refresh, the home icon spins through a full
        // 360° every 800 ms without stopping, until onRefreshFinish cancels the spin, resets the
        // rotation and replays the home Lottie.
        mTabHost.setOnTabDoubleClickListener(index -> {
            if (index == 0 && getHomeFragment() != null) {
                boolean requestAnimation =rotationAnimator != null && rotationAnimator.isRunning();
                HomeFragment homeFragment = getHomeFragment();
                homeFragment.setRefreshCurrentTabData(requestAnimation,new OnRefreshListener() {
                    @Override
                    public void onRefreshStart() {
                        // Index 0 is the home tab in both layouts, so this entry is never the null
                        // welfare placeholder.
                        lottieViewList.get(0).setImageResource(R.mipmap.home_refresh_icon);
                        if (rotationAnimator != null) {
                            rotationAnimator.cancel();
                        }
                        rotationAnimator = ObjectAnimator.ofFloat(lottieViewList.get(0), "rotation", 0f, 360f);
                        rotationAnimator.setDuration(800);
                        rotationAnimator.setInterpolator(new LinearInterpolator());
                        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                        rotationAnimator.start();
                    }

                    @Override
                    public void onRefreshFinish() {
                        if (rotationAnimator != null) {
                            rotationAnimator.cancel();
                        }
                        // 恢复初始状态
                        lottieViewList.get(0).setRotation(0f);
                        lottieViewList.get(0).cancelAnimation();
                        lottieViewList.get(0).setAnimation(lottieJsonData[0]);
                        lottieViewList.get(0).playAnimation();
                    }
                });
            }
        });


        String session_id = SpUtil.getEntity(App.getAppContext(), "session_id", String.class);
        // Without a session id, any stored user_info is cleared.
        if(StringKt.isBlank(session_id)){
            SpUtil.saveEntity(this, "user_info", null);
        }

        CsjAdHolder.INSTANCE.mediationPreloadAds(this);
        // Shows the home icon at its last frame when the screen opens.
        initSelectedAnim();

        // The post runs after layout, so getHeight returns the measured height instead of 0.
        mTabHost.post(() -> {
            mTabHostHeight = mTabHost.getHeight();
        });


        cardView = findViewById(R.id.permission_container);
        permissionTextView = findViewById(R.id.permission_tv);
        // Waits 800 ms before checking the microphone permission. The check can show its message
        // in cardView and permissionTextView.
        new Handler().postDelayed(()->{
            PermissionUtils.checkAndRequestMicrophonePermission(this,cardView,permissionTextView);
        },800);

    }

    /**
     * Builds a Lottie tab indicator and appends its views to the two lists, so callers must call
     * it in tab order. The last tab shows NOT_LOGGED_IN while logged out, and its update-tips view
     * is kept in tipsView for event 13.
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tabhost_item_view, null);
        LottieAnimationView imageView = view.findViewById(R.id.iv_tab_icon);
        View update_tips_view = view.findViewById(R.id.mine_tab_update_tips_view);

        imageView.setAnimation(lottieJsonData[index]);

        TextView textView = view.findViewById(R.id.tv_tab_text);

        if (index == fragmentArray.length - 1 && !SpUtil.isLogin()) {
            textView.setText(NOT_LOGGED_IN);
        } else {
            textView.setText(mTextViewArray[index]);
        }

        if (index == fragmentArray.length - 1) {
            tipsView = update_tips_view;
        }

        // The color comes from a state-list resource, so the title changes color when the tab
        // view's selected state is set.
        textView.setTextColor(getResources().getColorStateList(mTextColorArray[index], null));

        lottieViewList.add(imageView);
        lottieTitleViewList.add(textView);

        return view;
    }

    /**
     * Builds the welfare indicator as a 41 dp static image. It adds null to both lists to keep
     * them aligned with tab indices, and loads this tab's animation into gifImageView for
     * onTabChanged to play.
     */
    private View getTabImageItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tabhost_item_image_view, null);
        ImageView imageView = view.findViewById(R.id.iv_tab_icon);
        imageView.getLayoutParams().height = (int) dp2px(41);
        imageView.getLayoutParams().width = (int) dp2px(41);
        imageView.setImageResource(R.mipmap.tab_welfare_un_select_icon);

        lottieViewList.add(null);
        lottieTitleViewList.add(null);
        gifImageView.setAnimation(lottieJsonData[index]);

        return view;
    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms stores that time; a
        // press at 11500 ms (1500 apart) finishes the activity and ends the process, while a press
        // at 12500 ms (2500 apart) only shows the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            App.toast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


    /**
     * Walks every tab view, marks the current one selected and the rest unselected, then applies
     * the immersive colors, the icon animation and the status bar type for the new tab.
     */
    @Override
    public void onTabChanged(String tabId) {
        final int N = mTabHost.getTabWidget().getTabCount();

        for (int i = 0; i < N; i++) {
            final View v = mTabHost.getTabWidget().getChildAt(i);
            if (i == mTabHost.getCurrentTab()) {
                // 未登录时福利和助手页需先登录，并回到之前的页签
                if ((Objects.equals(mTextViewArray[i], WELFARE_TITLE) || Objects.equals(mTextViewArray[i], AI_TITLE)) && !SpUtil.isLogin()) {
                    if (Objects.equals(mTextViewArray[i], AI_TITLE) && isFirstWebTab) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Intent intent = new Intent(context, OneLoginActivity.class);
                            context.startActivity(intent);
                            mTabHost.setCurrentTab(currentTabPosition);
                            isFirstWebTab = false;
                        }, 500);
                    } else {
                        Intent intent = new Intent(context, OneLoginActivity.class);
                        context.startActivity(intent);
                        mTabHost.setCurrentTab(currentTabPosition);
                        isFirstWebTab = false;
                    }
                    return;
                }

                isFirstWebTab = false;
                v.setSelected(true);
                currentTabPosition = i;

                // For the welfare tab, it hides the tab's static image, plays gifImageView from
                // frame 0 over it, and after 1200 ms hides the animation and shows the image
                // again.
                if (tabId.equals(WELFARE_TITLE) && v instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) v;
                    if (viewGroup.getChildAt(0) instanceof ImageView) {
                        gifImageView.setVisibility(View.VISIBLE);
                        gifImageView.setProgress(0f);
                        gifImageView.playAnimation();
                        viewGroup.getChildAt(0).setVisibility(View.INVISIBLE);
                        v.postDelayed(() -> {
                            gifImageView.setVisibility(View.GONE);
                            gifImageView.setProgress(0f);
                            ((ViewGroup) v).getChildAt(0).setVisibility(View.VISIBLE);
                        }, 1200);
                    }
                }
            } else {
                v.setSelected(false);
            }
        }

        // && binds tighter than ||, so Video is always immersive, while Home is immersive only
        // when its fragment exists and showImmersiveBar returns true.
        boolean isImmersive = VIDEO_TITLE.equals(tabId) || HOME_TITLE.equals(tabId) && getHomeFragment() != null && getHomeFragment().showImmersiveBar();
        setImmersiveTab(isImmersive);

        if (VIDEO_TITLE.equals(tabId) && getVideoFragment() != null) {
            getVideoFragment().setShowVideo(isShowVideo && HomeFragment.isDramaInit);
        }

        // Uses currentTabPosition, which was set in the loop above to the accepted tab.
        playEnterAnimation(currentTabPosition);

        if (MINE_TITLE.equals(tabId) || WELFARE_TITLE.equals(tabId) || AI_TITLE.equals(tabId)) {
            // Mine, welfare and AI use bar type 1; every other tab uses type 2, the same type that
            // prepare sets.
            TLUtils.setCurrentBarType(1, this);
        } else {
            TLUtils.setCurrentBarType(2, this);
        }

        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AdUrl extra is removed once read, so later resumes don't open it again. URLs that
        // start with http open in NewWebActivity. Anything else goes to ACTION_VIEW, and a missing
        // handler is caught and logged.
        String adUrl = getIntent().getStringExtra("AdUrl");
        if (StringKt.isNotBlank(adUrl)) {
            getIntent().removeExtra("AdUrl");
            if (adUrl != null && adUrl.startsWith("http")) {
                Intent intent = new Intent(this, NewWebActivity.class);
                intent.putExtra("url", adUrl);
                startActivity(intent);
            } else {
                Uri uri = Uri.parse(adUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks the fragment up by the first title tag. It returns null until the fragment exists, or
     * when the fragment under that tag has another type.
     */
    private HomeFragment getHomeFragment() {
        String fragmentTag = mTextViewArray[0];
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof HomeFragment) {
            return (HomeFragment) fragment;
        }
        return null;
    }

    /**
     * Returns null when no VideoFragment has been created under the video title tag.
     */
    private VideoFragment getVideoFragment() {
        String fragmentTag = VIDEO_TITLE;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof VideoFragment) {
            return (VideoFragment) fragment;
        }
        return null;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(BaseEvenBusBean baseEvenBusBean) {
        if (baseEvenBusBean != null && 2 == baseEvenBusBean.getTypeId()) {
            NewUserGetPointsDialog newUserGetPointsDialog = new NewUserGetPointsDialog(this);
            newUserGetPointsDialog.show();
            refreshHomeFragment();
            ConfigurationUtils.flushConfiguration(MainActivity.this);
            MainActivity.isNewUser = true;
            lottieTitleViewList.get(lottieTitleViewList.size() - 1).setText(MINE_TITLE);
        } else if (baseEvenBusBean != null && 5 == baseEvenBusBean.getTypeId()) {
            refreshHomeFragment();
            ConfigurationUtils.flushConfiguration(MainActivity.this);
            lottieTitleViewList.get(lottieTitleViewList.size() - 1).setText(MINE_TITLE);
        } else if (baseEvenBusBean != null && (6 == baseEvenBusBean.getTypeId() || 7 == baseEvenBusBean.getTypeId())) {
            refreshHomeFragment();
            ConfigurationUtils.flushConfiguration(MainActivity.this);
            lottieTitleViewList.get(lottieTitleViewList.size() - 1).setText(NOT_LOGGED_IN);

            if (6 == baseEvenBusBean.getTypeId()) {
                ToastUtil.showToast(ToastUtil.Status.SUCCESS, getString(R.string.setting_logout_success_text));
            } else {
                ToastUtil.showToast(ToastUtil.Status.SUCCESS, getString(R.string.setting_destroy_phone_success_title));
            }
        } else if (baseEvenBusBean != null && 8 == baseEvenBusBean.getTypeId()) {
            showFirstTab(baseEvenBusBean.getIntValue1());
        } else if (baseEvenBusBean != null && 9 == baseEvenBusBean.getTypeId()) {
            LoadingDialogUtil.getInstance().showLoadingDialog(this);
        }else if (baseEvenBusBean != null &&  13 == baseEvenBusBean.getTypeId()){
            // intValue1 equal to 0 shows the tips view, and any other value hides it;
            // setIsNeedUpdate posts these values.
            tipsView.setVisibility(baseEvenBusBean.getIntValue1() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(LoginRequiredEvent baseEvenBusBean) {
        if (baseEvenBusBean != null && baseEvenBusBean.getTypeId() == 1) {
            PushManager.INSTANCE.unbindPushToken();
            SpUtil.saveEntity(context, "user_info", null);
            SpUtil.saveEntity(MainActivity.this, "session_id", "");
            SpUtil.saveEntity(MainActivity.this, "KeyCheckIn", "");
            SpUtil.saveEntity(MainActivity.this, "KeyReadPoint", "");
            ActivityHelper.getInstance().loginOut();
            Toast.makeText(context, "登录状态已失效，请重新登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, OneLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing when getHomeFragment returns null. Otherwise it stops the welfare box, then
     * refreshes the tab fragment and the welfare box.
     */
    private void refreshHomeFragment() {
        HomeFragment homeFragment = getHomeFragment();
        if (homeFragment != null) {
            homeFragment.setStopWelfareBox();
            homeFragment.refreshTabFragment();
            homeFragment.refreshWelfareBox();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors prepare, and the animators are stopped here together with the
        // permission helper's cleanup.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
        resetAnimation();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }

        PermissionUtils.onDestroy();
    }


    /**
     * Sets currentTabPosition right away but switches tabs only after 500 ms. It then applies the
     * immersive style only if the target tab's title is VIDEO_TITLE.
     */
    public void showFirstTab(int index) {
        currentTabPosition = index;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mTabHost.setCurrentTab(index);
            setImmersiveTab(VIDEO_TITLE.equals(mTextViewArray[currentTabPosition]));
        }, 500);

    }

    /**
     * The immersive branch paints the bar black. The title at currentTabPosition turns #E63946 and
     * the others #CCCCCC, and every icon except the current one shows its static image. The other
     * branch restores the resource colors and selector text colors. It reloads the Lottie files
     * only on the first call after immersive mode, which isShowImmersiveTab tracks.
     */
    public void setImmersiveTab(boolean showImmersive) {
        final Window window = getWindow();
        if (showImmersive) {
            mTabHost.setBackgroundColor(Color.parseColor("#000000"));
            tabLine.setBackgroundColor(Color.parseColor("#000000"));
            window.setNavigationBarColor(Color.parseColor("#000000"));

            for (int index = 0; index < lottieTitleViewList.size(); index++) {
                TextView textView = lottieTitleViewList.get(index);
                if (textView != null) {
                    if (currentTabPosition == index) {
                        textView.setTextColor(Color.parseColor("#E63946"));
                    } else {
                        textView.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }
            }

            for (int index = 0; index < lottieViewList.size(); index++) {
                LottieAnimationView lottieAnimationView = lottieViewList.get(index);
                if (lottieAnimationView != null) {
                    if (currentTabPosition != index) {
                        lottieAnimationView.setImageResource(lottieImageData[index]);
                        lottieAnimationView.cancelAnimation();
                    } else {
                        lottieAnimationView.setAnimation(lottieJsonData[currentTabPosition]);
                    }
                }
            }
            isShowImmersiveTab = true;
        } else {
            mTabHost.setBackgroundResource(com.news.nexafeed.R.color.bottom_tab_bg_color);
            tabLine.setBackgroundResource(com.news.nexafeed.R.color.tv_line);
            window.setNavigationBarColor(Color.parseColor("#ffffff"));

            for (int index = 0; index < lottieTitleViewList.size(); index++) {
                TextView textView = lottieTitleViewList.get(index);
                if (textView != null) {
                    textView.setTextColor(getResources().getColorStateList(mTextColorArray[index], null));
                }
            }

            if (isShowImmersiveTab) {
                for (int index = 0; index < lottieViewList.size(); index++) {
                    final LottieAnimationView lottieAnimationView = lottieViewList.get(index);
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setAnimation(lottieJsonData[index]);
                    }
                }
                isShowImmersiveTab = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * When the selected tab is the welfare placeholder (null), every Lottie icon is stopped and
     * reset to frame 0. Otherwise the selected icon plays from 0 unless it is already running, so
     * a repeat selection doesn't restart it, and all other icons are reset.
     */
    private void playEnterAnimation(int selectIndex) {
        if (lottieViewList.get(selectIndex) == null) {
            for (int index = 0; index < lottieViewList.size(); index++) {
                LottieAnimationView lottieAnimationView = lottieViewList.get(index);
                if (lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setProgress(0f);
                }
            }
        } else {

            for (int index = 0; index < lottieViewList.size(); index++) {
                LottieAnimationView targetLottieAnimationView = lottieViewList.get(index);
                if (targetLottieAnimationView != null) {
                    if (index == selectIndex) {
                        if (!targetLottieAnimationView.isAnimating()) {
                            targetLottieAnimationView.setProgress(0f);
                            targetLottieAnimationView.playAnimation();
                        }
                    } else {
                        targetLottieAnimationView.cancelAnimation();
                        targetLottieAnimationView.setProgress(0f);
                    }
                }
            }
        }

    }

    /**
     * Sets the home icon to its final frame (progress 1) without playing it, unless that icon is
     * already animating.
     */
    private void initSelectedAnim() {
        if (lottieViewList.get(0) == null) {
            return;
        }
        LottieAnimationView lottieAnimationView = lottieViewList.get(0);
        if (lottieAnimationView != null) {
            if (!lottieAnimationView.isAnimating()) {
                lottieAnimationView.setProgress(1f);
            }
        }
    }

    /**
     * Stops every Lottie tab icon and returns it to frame 0, skipping the null welfare
     * placeholder.
     */
    public void resetAnimation() {
        for (LottieAnimationView value : lottieViewList) {
            if (value != null) {
                value.cancelAnimation();
                value.setProgress(0f);
            }
        }
    }

    /**
     * Stores the flag and posts event 13. true posts 0, which shows tipsView, and false posts 1,
     * which hides it, in any registered MainActivity.
     */
    public static void setIsNeedUpdate(boolean flag) {
        isNeedUpdate = flag;
        EventBus.getDefault().post( new BaseEvenBusBean(13, !flag ? 1 : 0));
    }

}
