/*
 * Shows the account tab: a header that switches between logged-in and logged-out layouts, and a
 * tabbed pager of user lists for browsing history, favorites and likes. initViews finds the views,
 * wires the login and settings buttons, and builds the tabs and pagers through setupTabs. loadData
 * then fills the header from the LoginData cached in prefs, refreshes that cache from the
 * user-info API, and reloads the history pager. A pager loads its category when scrolling settles
 * on its page, and the same cached login picks which activity the settings button opens.
 */
package com.news.nexafeed.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import c.b.a.a_2;
import com.bumptech.glide.Glide;

import app.network.api.SchedulerTransformer;
import app.ui.RoundedCornerTransform;
import app.ui.home.UserListPager;
import app.util.PrefsUtils;

import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.MinePagerAdapter;
import com.news.nexafeed.base.BaseFragment;
import com.news.nexafeed.entry.HomeTitle;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.tablayout.WeTabLayout;
import com.news.nexafeed.ui.activity.LoginActivity;
import com.news.nexafeed.ui.activity.SetActivity;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    public WeTabLayout tabLayout;
    public ViewPager viewPager;

    public ArrayList<UserListPager> pages;
    public List<HomeTitle> titles;

    public FrameLayout loggedInLayout;
    public Button loginButton;

    public FrameLayout loggedOutLayout;

    public ImageView avatar;
    public TextView nicknameView;
    public TextView collectionCount;
    public ImageButton settingsButton;


    public MineFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        viewPager = (ViewPager) rootView.findViewById(R.id.mine_view_pager);
        tabLayout = (WeTabLayout) rootView.findViewById(R.id.mine_tab_layout);

        tabLayout.setIndicatorResId(R.mipmap.tab_selected);

        loggedOutLayout = (FrameLayout) rootView.findViewById(R.id.logged_out);
        loggedInLayout = (FrameLayout) rootView.findViewById(R.id.logged_in);
        loginButton = (Button) rootView.findViewById(R.id.login_button);
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        settingsButton = (ImageButton) rootView.findViewById(R.id.settings_button);
        nicknameView = (TextView) rootView.findViewById(R.id.nickname);
        collectionCount = (TextView) rootView.findViewById(R.id.collections);

        // The login button always opens login, while the settings button chooses by the cached
        // login state.
        loginButton.setOnClickListener(view -> openLogin(view));
        settingsButton.setOnClickListener(view -> openAccount(view));

        setupTabs();

    }

    @Override
    public void loadData() {
        super.loadData();

        // User info cached in prefs under "user_info" decides the header; openAccount reads the
        // same key and saveUserInfo writes it.
        LoginData loginData = PrefsUtils.getObject(attachedContext, "user_info", LoginData.class);
        if (loginData != null) {
            // Refetches the profile in the background and drops any error. The header below is
            // filled from the cached copy, so a fresher profile shows only on a later loadData.
            App.getApi().getUserInfo(loginData.getData().getUser_id())
                    .compose(SchedulerTransformer.<LoginData>schedulers())
                    .subscribe(data -> saveUserInfo(data),
                            e -> {
                            });

            loggedOutLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);

            nicknameView.setText(loginData.getData().getNickname());
            collectionCount.setText("0");

            a_2 request = Glide.with(attachedContext)
                    .load(loginData.getData().getAvatar());
            request.J(new RoundedCornerTransform(attachedContext));
            request.l(avatar);
        } else {
            // titles is null until setupTabs runs; after that this clears the first titles.size()
            // pagers, indices 0 to 2.
            if (titles != null) {
                for (int i = 0; i < titles.size(); i++) {
                    pages.get(i).clearItems();
                }
            }

            loggedOutLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
            avatar.setImageResource(R.mipmap.avatar1);
        }
        if (viewPager != null) {
            // Reloads history on the first pager 200 ms after each loadData.
            viewPager.postDelayed(() -> selectHistoryTabDelayed(), 200);
        }
    }

    public final void setupTabs() {
        titles = new ArrayList<>();
        // Three labels: browsing history, favorites and liked.
        String[] tabs = {"浏览历史", "收藏", "赞过"};
        for (int i = 0; i < 3; i++) {
            HomeTitle title = new HomeTitle();
            title.setName(tabs[i]);
            titles.add(title);
        }

        List<String> list = new ArrayList<>();
        pages = new ArrayList<>();
        // One pager is added before the loop and one per title, so the adapter gets four pagers
        // and three labels; the idle handler pairs pages.get(i) with titles.get(i).
        pages.add(new UserListPager(attachedContext));
        for (HomeTitle t : titles) {
            pages.add(new UserListPager(attachedContext));
            list.add(t.getName());
        }
        MinePagerAdapter adapter = new MinePagerAdapter(pages, list);
        viewPager.setAdapter(adapter);

        // A failure while binding the tab strip is printed and skipped, so the pager still gets
        // its listener and the delayed history load.
        try {
            tabLayout.setViewPager(viewPager, tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last selected page, read when scrolling settles.
            public int currentPosition;

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                currentPosition = pos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager reports 0 when idle, 1 while dragging and 2 while settling, so only
                // idle triggers a reload.
                switch (state) {
                    case 0:
                        // Idle on page 0 always reloads the history category. Other positions use
                        // the title at that index, when one exists.
                        if (currentPosition == 0) {
                            UserListPager firstPage = pages.get(currentPosition);
                            firstPage.reloadCategory("浏览历史");
                        } else if (currentPosition < titles.size()) {
                            HomeTitle tag = titles.get(currentPosition);
                            String name = tag.getName();
                            UserListPager pager = pages.get(currentPosition);
                            pager.reloadCategory(name);
                        }

                        break;
                    case 1:
                        break;
                    default:
                        break;
                }
            }
        });

        // Loads history into page 0 200 ms after setup, apart from the load scheduled by loadData.
        viewPager.postDelayed(() -> selectHistoryTab(), 200);
    }

    private void selectHistoryTab() {
        // Like selectHistoryTabDelayed, reloads page 0 with the history label, so setupTabs must
        // already have filled pages.
        UserListPager firstPage = pages.get(0);
        firstPage.reloadCategory("浏览历史");
    }

    private void selectHistoryTabDelayed() {
        UserListPager firstPage = pages.get(0);
        firstPage.reloadCategory("浏览历史");
    }

    private void openLogin(View view) {
        Intent loginIntent = new Intent(attachedContext, LoginActivity.class);
        startActivity(loginIntent);
    }

    private void openAccount(View view) {
        // Prefs are read at click time, so a login or logout since loadData still picks the right
        // screen: login when nothing is cached, settings otherwise.
        LoginData loginData = PrefsUtils.getObject(attachedContext, "user_info", LoginData.class);

        Intent activityIntent = loginData == null ? new Intent(attachedContext, LoginActivity.class) : new Intent(attachedContext, SetActivity.class);
        startActivity(activityIntent);
    }

    private void saveUserInfo(LoginData data) {
        // A non-zero code returns early, so a failed fetch never replaces the cached user.
        if (data.getCode() != 0) {
            return;
        }
        PrefsUtils.putObject(attachedContext, "user_info", data);
    }
}
