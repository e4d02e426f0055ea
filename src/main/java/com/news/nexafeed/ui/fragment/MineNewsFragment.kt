/*
 * Shows a profile page that switches between a logged-in and a logged-out layout, fills the
 * profile fields and a banner from login data, and hosts a three-tab pager of child fragments.
 * Each onResume calls refreshStatus, which reads the stored login flag and asks the view model for
 * login data. It builds the pager only on the first change into the logged-in state. The observer
 * in initObserve then stores and renders the response. The tab listener keeps currentPosition
 * equal to the selected tab, and both tracking methods read the child fragment at that index for
 * its own currentPosition. EventBus messages of type 12 repeat the status refresh, and type 13
 * toggles the update icon.
 */
package com.news.nexafeed.ui.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVMFragment
import com.news.nexafeed.databinding.FragmentMineNewsBinding
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.ui.activity.MainActivity
import com.news.nexafeed.ui.activity.NewWebActivity
import com.news.nexafeed.ui.activity.OneLoginActivity
import com.news.nexafeed.ui.activity.SetActivity
import com.news.nexafeed.ui.mine.MineItemFeedFragment
import com.news.nexafeed.ui.mine.MineItemMediaFragment
import com.news.nexafeed.ui.mine.MineViewModel
import com.news.nexafeed.ui.mine.adapter.CommonFragmentStateAdapter
import com.news.nexafeed.ui.mine.adapter.ImageAdapter
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.widget.CustomRoundedCornersTransformation
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineNewsFragment:
    BaseVMFragment<MineViewModel, FragmentMineNewsBinding>() {

    /**
     * Filled only by initViewPager, in the same order as titles, so a tab index picks both its
     * fragment and its title.
     */
    private val fragments by lazy { ArrayList<Fragment>() }
    private val titles by lazy { listOf("资讯", "短剧", "小说") }
    /**
     * Index of the selected tab. It becomes 0 when the listener receives a null tab.
     */
    private var currentPosition = 0
    /**
     * True once the pager has been built for the current login. refreshStatus sets it to false on
     * logout, so the next login builds the pager again.
     */
    private var isLogin = false
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: OnTabSelectedListener? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.mineNoLoginLayout.btnLoginNow.setOnDebouncedClickListener{
            activity?.run { startActivity(Intent(this, OneLoginActivity::class.java)) }
            viewModel?.trackClickEvent("login")
        }
        mBinding.ivSettings.setOnDebouncedClickListener{
            activity?.run { startActivity(Intent(this, SetActivity::class.java)) }
            viewModel?.trackClickEvent("setting")
        }
        mBinding.btnGetPoints.setOnDebouncedClickListener{
            NewWebActivity.openNewWebActivity(context)
            viewModel?.trackClickEvent("point")
        }
        // The banner starts with an empty adapter, and initLoginView supplies its data later. A
        // null bean or a null jumpUrl does nothing. A URL containing "/pages/newWelfare/index"
        // goes through the same helper as the points button. Any other URL is passed to
        // NewWebActivity as the "url" extra.
        mBinding.banner.addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(context), false)
            .setAdapter(ImageAdapter(emptyList<LoginData.BannerBean>().toMutableList()))
            .setOnBannerListener { data, _ ->
                val bannerBean = data as? LoginData.BannerBean
                bannerBean?.let {
                    it.jumpUrl?.let {url ->
                        if(url.contains("/pages/newWelfare/index")) NewWebActivity.openNewWebActivity(context)
                        else activity?.let {
                            it.startActivity(
                                Intent(it, NewWebActivity::class.java).apply {
                                    putExtras(bundleOf("url" to url))
                                }
                            )
                        }
                    }
                }
            }
    }

    override fun initObserve() {
        viewModel?.loginDataLiveDta?.observe(this){
            // Only code 0 with non-null data counts as logged in. The response is saved under
            // "user_info" before it is rendered. Any other response, including null, shows the
            // logged-out layout but leaves isLogin unchanged.
            if(it != null && it.code == 0 && it.data != null){
                SpUtil.saveEntity(context, "user_info", it)
                refreshLoginLayout(true)
                initLoginView(it.data!!)
            } else {
                refreshLoginLayout(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshStatus()
        trackExposureEvent()
    }

    private fun refreshStatus(){
        if(SpUtil.isLogin()) {
            refreshLoginLayout(true)
            viewModel?.getLoginData()
            // The check runs before isLogin is set, so only the first logged-in resume builds the
            // pager. Later resumes only refresh the layout and the data.
            if (!isLogin) initViewPager()
            isLogin = true
        } else {
            isLogin = false
            refreshLoginLayout(false)
        }
    }

    private fun refreshLoginLayout(isLogin: Boolean){
        mBinding.mineLoginLayout.visibility = if (isLogin) View.VISIBLE else View.GONE
        mBinding.mineNoLoginLayout.root.visibility = if (isLogin) View.GONE else View.VISIBLE
    }

    private fun initLoginView(loginData: LoginData.ListBean){
        mBinding.apply {
            tvUsername.text = loginData.nickname
            // A null coins or amount value is shown as "--".
            tvPoints.text = loginData.coins ?: "--"
            tvCash.text = loginData.amount ?: "--"
            Glide.with(context!!)
                .load(loginData.avatar)
                .transform(CustomRoundedCornersTransformation(context))
                .into(ivUserAvatar)
            // The banner is hidden for a null or empty list, but the adapter still receives that
            // list.
            banner.visibility = if(loginData.bannerList.isNullOrEmpty()) View.GONE else View.VISIBLE
            banner.adapter.setDatas(loginData.bannerList)
        }
    }

    private fun initViewPager(){
        // Fragment列表
        fragments.clear()
        fragments.add(MineItemFeedFragment.newInstance())
        fragments.add(MineItemMediaFragment.newInstance("VIDEO"))
        fragments.add(MineItemMediaFragment.newInstance("NOVEL"))
        // 设置适配器
        val adapter = CommonFragmentStateAdapter(this, fragments)
        mBinding.viewPager.adapter = adapter
        // 初始化TabLayout协调
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(mBinding.tabLayoutMain, mBinding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_mine_custom)
            val tabTextView:TextView? = tab.customView?.findViewById(R.id.tab_mine_title)
            tabTextView?.text = titles[position]
            tab.tag = titles[position]
        }.apply { attach() }
        // Tab选中状态监听
        tabListener?.let { mBinding.tabLayoutMain.removeOnTabSelectedListener(it) }
        tabListener = object: OnTabSelectedListener{
            override fun onTabSelected(tab: Tab?) {
                updateTabStyle(tab, true)
                currentPosition = tab?.position ?: 0
                trackClickEvent()
                trackExposureEvent()
            }
            override fun onTabUnselected(tab: Tab?) { updateTabStyle(tab, false) }
            override fun onTabReselected(tab: Tab?) {}
        }
        mBinding.tabLayoutMain.addOnTabSelectedListener(tabListener!!)
        // The listener is added after the mediator has attached and selected the first tab, so the
        // first tab is made bold here by hand.
        updateTabStyle(mBinding.tabLayoutMain.getTabAt(0), true)
        // 显示版本更新图标
        mBinding.ivSettingsVersion.visibility =
            if(MainActivity.isNeedUpdate && SpUtil.isLogin()) View.VISIBLE else View.GONE
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Nothing is tracked while hidden. Becoming visible again records an exposure for the
        // current tab.
        if(hidden) return
        trackExposureEvent()
    }

    private fun trackExposureEvent(){
        // Returns when the pager has not been built yet, when currentPosition is outside the list,
        // or when the child fragment is not visible. Before login, for example, fragments is empty
        // and nothing is sent.
        if(fragments.isEmpty() || fragments.size <= currentPosition || !fragments[currentPosition].isVisible) return
        var currentCategoryPosition = 0
        (fragments[currentPosition] as? MineItemFeedFragment)?.let {
            currentCategoryPosition = it.currentPosition
        }
        (fragments[currentPosition] as? MineItemMediaFragment)?.let {
            currentCategoryPosition = it.currentPosition
        }
        viewModel?.trackExposureEvent(currentPosition, currentCategoryPosition)
    }

    private fun trackClickEvent(){
        // Uses the same category lookup as trackExposureEvent but without the visibility check, so
        // a tab selection is reported even before its child fragment is shown.
        var currentCategoryPosition = 0
        (fragments[currentPosition] as? MineItemFeedFragment)?.let {
            currentCategoryPosition = it.currentPosition
        }
        (fragments[currentPosition] as? MineItemMediaFragment)?.let {
            currentCategoryPosition = it.currentPosition
        }
        viewModel?.trackClickEvent(currentPosition, currentCategoryPosition)
    }

    private fun updateTabStyle(tab: Tab?, isSelected: Boolean){
        val tabTextView: TextView? = tab?.customView?.findViewById(R.id.tab_mine_title)
        // The new typeface is derived from the current one, so the font family stays and only the
        // bold or normal style changes.
        tabTextView?.typeface = Typeface.create(tabTextView?.typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventBusMessage(
        baseEvenBusBean: BaseEvenBusBean) {
        if(baseEvenBusBean == null) return
        // Type 12 reruns the login refresh. Type 13 hides the update icon when intValue1 is
        // non-zero or the user is logged out, and shows it otherwise. Unlike initViewPager, this
        // path does not read MainActivity.isNeedUpdate.
        if(12 ==  baseEvenBusBean.typeId) refreshStatus()
        else if(13 ==  baseEvenBusBean.typeId){
            mBinding.ivSettingsVersion.visibility = if(baseEvenBusBean.intValue1 != 0 || !SpUtil.isLogin()) View.GONE else View.VISIBLE
        }
    }
}
