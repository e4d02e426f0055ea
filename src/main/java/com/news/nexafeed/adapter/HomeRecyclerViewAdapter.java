/*
 * Binds a list of HomeNews entries to a RecyclerView, giving each entry one of six row layouts:
 * text only, one image, two or three images, video, a feed ad slot, or a stacked viewpoint row.
 * getItemViewType picks the layout from the entry's fields, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder works the type out again to fill that holder, so all three
 * must use the same type numbers. An ad row uses the express ad already stored on its entry, or
 * else takes one from TTAdFeedUtils and stores it on the entry for later binds. A row click goes
 * to the registered ClickListener along with fromType, and trackEvent reports a post impression at
 * most once per position until that position is cleared.
 */
package com.news.nexafeed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.demo.base.views.RoundImageView;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.news.nexafeed.R;
import com.news.nexafeed.adtracking.AttributionEvent;
import com.news.nexafeed.adtracking.AttributionEventUtils;
import com.news.nexafeed.adtracking.AttributionManager;
import com.news.nexafeed.adtracking.AttributionType;
import com.news.nexafeed.entry.AgentViewPointData;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.utils.CsjAdHolder;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TTAdFeedUtils;
import com.news.nexafeed.utils.UIUtils;
import com.news.nexafeed.widget.AutoScrollBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表数据源适配
 */
public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads, inflation and dp conversion, and cast to Activity for the dislike
     * callback.
     */
    private Context context;
    /**
     * Kept as passed, not copied; a click hands this same list to the listener, and every position
     * indexes into it.
     */
    private List<HomeNews> items;
    /**
     * Null until setFromType is called; handed to the listener before each click and sent as
     * from_type in impression events.
     */
    private String fromType;
    /**
     * Sent as the category field of every impression event; stays "推荐" unless setHomeCategoryTitle
     * changes it.
     */
    private String homeCategoryTitle = "推荐";


    /**
     * The cast below requires context to be an Activity; any other Context throws
     * ClassCastException here.
     */
    public HomeRecyclerViewAdapter(Context context, List<HomeNews> items) {
        this.items = items;
        this.context = context;

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setHomeCategoryTitle(String title) {
        this.homeCategoryTitle = title;
    }


    /**
     * Null until setOnItemClickListener is called; every holder checks for null, so without a
     * listener a click only recolors the title.
     */
    private ClickListener clickListener = null;

    /**
     * Checks run in order: an out-of-range position or null entry gives -1, then type 2 with a
     * non-empty viewpoint list gives 99, then id -1 gives the ad slot 5, then null images gives
     * text row 0, and only after that is the image count used.
     */
    @Override
    public int getItemViewType(int position) {

        if (position < 0 || position >= items.size()) {
            return -1;
        } else if (items.get(position) == null) {
            return -1;
        } else {
            HomeNews model = items.get(position);
            // 观点类型：agent类型
            if(model.type == 2 && (model.viewpoint != null && !model.viewpoint.isEmpty())){
                return 99;
            }
            if (model.getId() == -1) {
                return 5;
            }

            if (model.getImages() == null) {
                return 0;
            }
            String images = model.getImages();
            // A limit of -1 keeps trailing empty parts, so "a.jpg,b.jpg," counts as three and an
            // empty string still counts as one part.
            String[] imagesAry = images.split(",", -1);
            // The video check is reached only when images is non-null, so a video entry without
            // images gets text layout 0. Otherwise "a,b,c,d" gives min(4, 3) = 3, and "a" gives 1.
            return model.getCtype().equals("video") ? 4 : Math.min(imagesAry.length, 3);
        }

    }

    @Override
    public int getItemCount() {
        // One row per entry, ad slots and viewpoint rows included.
        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any type not listed below, such as -1.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            // 纯文本
            case 0:
                View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_pager_0, parent, false);
                viewHolder = new ViewHolderZero(v0);
                break;
            // 一张图
            case 1:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_pager_1, parent, false);
                viewHolder = new ViewHolderOne(v1);
                break;
            // 两张图、三张图
            case 2:
            // Types 2 and 3 share one layout; onBindViewHolder tells them apart by hiding or
            // showing the third image.
            case 3:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_pager_2, parent, false);
                viewHolder = new ViewHolderTwo(v2);
                break;
            case 4:
                // 视频
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_pager_3, parent, false);
                viewHolder = new ViewHolderThird(v3);
                break;
            case 5:
                View v5 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_home_pager_ad, parent, false);
                viewHolder = new ViewHolderAd(v5);
                break;
            case 99:
                View agent = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_pager_agent, parent, false);
                viewHolder = new ViewHolderAgent(agent);
                break;
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // imagesAry stays null when images is null; only the image types index it, and
        // getItemViewType gives those types only for non-null images.
        HomeNews model = items.get(position);

        String[] imagesAry = null;
        if (model.getImages() != null) {
            String images = model.getImages();
            imagesAry = images.split(",", -1);

        }
        TextView tvTitle = null;

        // The type is worked out again from the current entry, and each cast below relies on it
        // matching the type the holder was created for.
        switch (getItemViewType(position)) {
            case 0:
                // 纯文本
                ViewHolderZero viewHolderZero = (ViewHolderZero) holder;
                viewHolderZero.tvTitle.setText(model.getTitle());
                viewHolderZero.tvSource.setText(model.getSource());
                // Kept for the read-color step after the switch; the ad and viewpoint cases leave
                // it null, so they skip that step.
                tvTitle = viewHolderZero.tvTitle;
                break;
            case 1:
                // 一张图
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                viewHolderOne.tvTitle.setText(model.getTitle());
                viewHolderOne.tvSource.setText(model.getSource());
                Glide.with(context)
                        .load(imagesAry[0])
                        .placeholder(R.mipmap.pic_def)
                        .error(R.mipmap.pic_def)
                        .into(viewHolderOne.ivMainImg);
                tvTitle = viewHolderOne.tvTitle;
                break;
            case 2:
                // 两张图
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                viewHolderTwo.tvTitle.setText(model.getTitle());
                viewHolderTwo.tvSource.setText(model.getSource());
                Glide.with(context)
                        .load(imagesAry[0])
                        .placeholder(R.mipmap.pic_def)
                        .error(R.mipmap.pic_def)
                        .into(viewHolderTwo.ivMainImg1);
                Glide.with(context)
                        .load(imagesAry[1])
                        .placeholder(R.mipmap.pic_def)
                        .error(R.mipmap.pic_def)
                        .into(viewHolderTwo.ivMainImg2);
                // The holder may have been bound as a three-image row before, so the third image
                // is hidden; INVISIBLE keeps its space in the layout.
                viewHolderTwo.ivMainImg3.setVisibility(View.INVISIBLE);
                tvTitle = viewHolderTwo.tvTitle;
                break;
            case 3:
                // 三张图
                ViewHolderTwo viewHolderThree = (ViewHolderTwo) holder;
                viewHolderThree.tvTitle.setText(model.getTitle());
                viewHolderThree.tvSource.setText(model.getSource());
                Glide.with(context)
                        .load(imagesAry[0])
                        .placeholder(R.mipmap.pic_def)
                        .error(R.mipmap.pic_def)
                        .into(viewHolderThree.ivMainImg1);
                Glide.with(context)
                        .load(imagesAry[1])
                        .placeholder(R.mipmap.pic_def)
                        .error(R.mipmap.pic_def)
                        .into(viewHolderThree.ivMainImg2);
                Glide.with(context)
                        .load(imagesAry[2])
                        .placeholder(R.mipmap.pic_def)
                        .error(R.mipmap.pic_def)
                        .into(viewHolderThree.ivMainImg3);
                // Shown again, since this holder may last have been bound as a two-image row with
                // the third image hidden.
                viewHolderThree.ivMainImg3.setVisibility(View.VISIBLE);
                tvTitle = viewHolderThree.tvTitle;
                break;
            case 4:
                // 视频
                ViewHolderThird viewHolderT = (ViewHolderThird) holder;
                viewHolderT.tvTitle.setText(model.getTitle());
                viewHolderT.tvSource.setText(model.getSource());
                Glide.with(context)
                        .load(imagesAry[0])
                        .placeholder(R.mipmap.video_def)
                        .error(R.mipmap.video_def)
                        .into(viewHolderT.ivMainImg);
                tvTitle = viewHolderT.tvTitle;
                break;
            case 5:
                //穿山甲广告
                ViewHolderAd viewHolderAd = (ViewHolderAd) holder;
                // An ad already stored on the entry is reused, so scrolling back renders the same
                // ad instead of taking a new one.
                if (model.getAdView() != null) {
                    LogUtil.e("TTAdFeedUtils", "广告viewHolder 加载广告");
                    viewHolderAd.ihpad.setVisibility(View.VISIBLE);
                    viewHolderAd.emptyContainer.setVisibility(View.GONE);
                    // The listener is bound before render() so that onRenderSuccess, which puts
                    // the ad view into ihpad, is in place when rendering completes.
                    viewHolderAd.bindAdListener(context, model.getAdView());
                    model.getAdView().render();
                } else {
                    // The fetched ad is stored on the entry through setAdView, so later binds of
                    // this row take the first branch.
                    TTNativeExpressAd ad = TTAdFeedUtils.getInstance(context).getAd();
                    if (ad != null) {
                        LogUtil.e("TTAdFeedUtils", "广告viewHolder 获取ad不为空，直接展示");
                        viewHolderAd.ihpad.setVisibility(View.VISIBLE);
                        viewHolderAd.emptyContainer.setVisibility(View.GONE);
                        model.setAdView(ad);
                        viewHolderAd.bindAdListener(context, model.getAdView());
                        model.getAdView().render();
                    } else {
                        LogUtil.e("TTAdFeedUtils", "广告viewHolder 获取ad为空，当前viewHolder不展示");
                        // With no ad available the row shows its empty container instead; the next
                        // bind of this row asks TTAdFeedUtils again.
                        viewHolderAd.ihpad.setVisibility(View.GONE);
                        viewHolderAd.emptyContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
          // Falls through to default, which only breaks.
          case 99:
              ((ViewHolderAgent) holder).setData(model);
          default:
            break;

        }

        // The read list is loaded from SpUtil under "KeyRead" on every bind, as a list of strings;
        // a missing list counts as empty.
        List<String> KeyRead = SpUtil.getList(context, "KeyRead", new TypeToken<List<String>>() {
        }.getType());
        if (KeyRead == null) {
            KeyRead = new ArrayList<>();
        }

        // 读过的文字颜色
        if (tvTitle != null) {
            // Ids are compared as strings, so id 42 matches the stored entry "42".
            if (KeyRead.contains(model.getId() + "")) {
                tvTitle.setTextColor(Color.parseColor("#666666"));
            } else {
                tvTitle.setTextColor(Color.parseColor("#111111"));
            }
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Text-only row; views are found by id, then ButterKnife.bind runs, and the whole row is
     * clickable.
     */
    class ViewHolderZero extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvSource;

        ViewHolderZero(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSource = itemView.findViewById(R.id.tv_source);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // fromType is set on the listener just before onItemClick, so the listener can
                // read it while handling the click.
                clickListener.setClickFromType(fromType);
                // getLayoutPosition gives the row's position in the current layout, and the full
                // list is passed so the listener can look up the entry.
                clickListener.onItemClick(getLayoutPosition(), v, items);
            }
            // Recolors right away; a later rebind colors the title from KeyRead, so it stays in
            // the read color only if the id is in that list.
            tvTitle.setTextColor(Color.parseColor("#666666"));
        }
    }


    /**
     * One-image row with the same click behaviour as the text row.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvSource;
        ImageView ivMainImg;


        ViewHolderOne(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMainImg = itemView.findViewById(R.id.iv_main_img);
            tvSource = itemView.findViewById(R.id.tv_source);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.setClickFromType(fromType);
                clickListener.onItemClick(getLayoutPosition(), v, items);
            }
            tvTitle.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Serves both type 2 and type 3 rows; three image slots, and the third is hidden for two-image
     * entries.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvSource;
        ImageView ivMainImg1, ivMainImg2, ivMainImg3;


        ViewHolderTwo(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMainImg1 = itemView.findViewById(R.id.iv_main_img1);
            ivMainImg2 = itemView.findViewById(R.id.iv_main_img2);
            ivMainImg3 = itemView.findViewById(R.id.iv_main_img3);
            tvSource = itemView.findViewById(R.id.tv_source);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.setClickFromType(fromType);
                clickListener.onItemClick(getLayoutPosition(), v, items);
            }
            tvTitle.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Video row: one cover image, loaded with the video placeholder.
     */
    class ViewHolderThird extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvSource;
        ImageView ivMainImg;


        ViewHolderThird(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMainImg = itemView.findViewById(R.id.iv_main_img);
            tvSource = itemView.findViewById(R.id.tv_source);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.setClickFromType(fromType);
                clickListener.onItemClick(getLayoutPosition(), v, items);
            }
            tvTitle.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Viewpoint row: a title, up to three stacked avatars in a FrameLayout, and an
     * AutoScrollBannerView with one page per viewpoint.
     */
    class ViewHolderAgent extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTitle;
        private AutoScrollBannerView autoScrollBannerView;
        private FrameLayout agentImageView;


        ViewHolderAgent(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.agent_title_view);
            autoScrollBannerView = itemView.findViewById(R.id.agent_people_multiple_container);
            agentImageView = itemView.findViewById(R.id.agent_people_view);

            itemView.setOnClickListener(this);
            // The banner is emptied at creation; setData also resets it on each bind.
            autoScrollBannerView.removeAllViews();
        }

        void setData(HomeNews model) {
            // A null title leaves whatever text a recycled holder already had.
            if (model.getTitle() != null) {
                tvTitle.setText(model.getTitle());
            }
            // Clears the banner and avatar stack so that a recycled holder does not keep views
            // from the previous entry.
            autoScrollBannerView.reset();
            agentImageView.removeAllViews();

            if (model.viewpoint != null && !model.viewpoint.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);

                // 叠放最多3个头像，倒序添加使第一个头像显示在最上层
                for (int i = Math.min(model.viewpoint.size(), 3) - 1; i >= 0; i--) {
                    AgentViewPointData data = model.viewpoint.get(i);
                    RoundImageView avatarView = new RoundImageView(context);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            UIUtils.dp2px(context, 16.0F), UIUtils.dp2px(context, 16.0F));
                    // The start margin grows 10dp per index: i = 0 gives 0, i = 1 gives 10dp, i =
                    // 2 gives 20dp; with 16dp avatars each one overlaps the previous by 6dp.
                    params.setMarginStart(UIUtils.dp2px(context, i * 10.0F));
                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    avatarView.setId(View.generateViewId());
                    avatarView.setLayoutParams(params);
                    Glide.with(context)
                            .load(data.getAvatar())
                            .placeholder(R.mipmap.agent_default_icon)
                            .error(R.mipmap.agent_default_icon)
                            .into(avatarView);
                    agentImageView.addView(avatarView);
                }

                // 滚动展示每条观点
                for (int i = 0; i < model.viewpoint.size(); i++) {
                    AgentViewPointData data = model.viewpoint.get(i);
                    View itemAgent = LayoutInflater.from(context)
                            .inflate(R.layout.item_home_pager_agent_item_two, null);
                    RoundImageView ivAvatar = itemAgent.findViewById(R.id.agent_people_avatar);
                    TextView tvName = itemAgent.findViewById(R.id.agent_people_name);
                    TextView tvSpeech = itemAgent.findViewById(R.id.agent_people_speech);
                    Glide.with(context)
                            .load(data.getAvatar())
                            .placeholder(R.mipmap.agent_default_icon)
                            .error(R.mipmap.agent_default_icon)
                            .into(ivAvatar);
                    // Each page is inflated fresh, so a null nickname or content simply shows as
                    // empty text.
                    if (data.getNickname() != null) {
                        tvName.setText(data.getNickname());
                    } else {
                        tvName.setText("");
                    }
                    if (data.getContent() != null) {
                        tvSpeech.setText(data.getContent());
                    } else {
                        tvSpeech.setText("");
                    }
                    autoScrollBannerView.addView(itemAgent);
                }
            } else {
                // With no viewpoints the whole row is hidden.
                itemView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.setClickFromType(fromType);
                clickListener.onItemClick(getLayoutPosition(), v, items);
            }
        }
    }

    /**
     * ad_container holds the rendered ad view, and empty_container is shown in its place when no
     * ad is available.
     */
    public class ViewHolderAd extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FrameLayout ihpad, emptyContainer;
        /**
         * Set true on the first onDownloadActive callback and never reset within this class.
         */
        private boolean mHasShowDownloadActive = false;

        ViewHolderAd(View itemView) {
            super(itemView);
            ihpad = itemView.findViewById(R.id.ad_container);
            emptyContainer = itemView.findViewById(R.id.empty_container);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.setClickFromType(fromType);
                clickListener.onItemClick(getLayoutPosition(), v, items);
            }
        }


        /**
         * Registers an interaction listener that logs click, show and render events and attaches
         * the view once rendering succeeds, then a dislike callback, then a download listener, the
         * last only for interaction type 4.
         */
        public void bindAdListener(Context context, final TTNativeExpressAd ad) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // 广告点击事件埋点（穿山甲）
                    AttributionEvent event= AttributionEventUtils.INSTANCE.log("AdClick");
                    event.put("sdk_type", "csj");
                    event.put("ad_code", CsjAdHolder.INSTANCE.getFEED_AD_ID());
                    // gromore_type is taken from CsjAdHolder.adRitType applied to the ad's
                    // mediation manager.
                    event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ad.getMediationManager()));
                    event.put("extra_params[ad_type]", "FeedNative");
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);


                }

                @Override
                public void onAdShow(View view, int type) {
                                 // 广告展示事件埋点（穿山甲）
                    AttributionEvent event= AttributionEventUtils.INSTANCE.log("AdShow");
                    event.put("sdk_type", "csj");
                    event.put("ad_code", CsjAdHolder.INSTANCE.getFEED_AD_ID());
                    event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ad.getMediationManager()));
                    event.put("extra_params[ad_type]", "FeedNative");
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtil.e("TTAdFeedUtils", "setExpressInteractionListener  onRenderFail ");
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                    // A successful render is logged under the event name "AdPreload", with the
                    // same fields as the click and show events.
                    AttributionEvent event= AttributionEventUtils.INSTANCE.log("AdPreload");
                    event.put("sdk_type", "csj");
                    event.put("ad_code", CsjAdHolder.INSTANCE.getFEED_AD_ID());
                    event.put("gromore_type", CsjAdHolder.INSTANCE.adRitType(ad.getMediationManager()));
                    event.put("extra_params[ad_type]", "FeedNative");
                    AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
                    // Clearing first keeps a rebind from stacking several ad views in the
                    // container.
                    ihpad.removeAllViews();
                    View adView = ad.getExpressAdView();
                    // A View can have only one parent and addView throws IllegalStateException
                    // otherwise, so the ad view is detached from any earlier container first.
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    ihpad.addView(adView);
                    LogUtil.e("TTAdFeedUtils", "setExpressInteractionListener  onRenderSuccess ");
                }
            });


            // customStyle is false here, so the SDK dislike callback is always registered.
            bindDislike(context, ad, false);

            // 仅下载类广告（交互类型 4）设置下载监听
            if (ad.getInteractionType() != 4) {
                return;
            }
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;

                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }
            });

        }

        /**
         * 设置广告的不喜欢回调
         */
        private void bindDislike(Context context, TTNativeExpressAd ad, boolean customStyle) {
            if (customStyle) {
                return;
            }

            // Requires the context to be an Activity, like the constructor's cast.
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {

                }
            });
        }

    }


    /**
     * Each holder calls setClickFromType immediately before onItemClick(int, View, List); this
     * adapter never calls the HomeNews overload.
     */
    public interface ClickListener {
        void onItemClick(int mPosition, View view, List<HomeNews> model);

        void onItemClick(int mPosition, View view, HomeNews model);

        void setClickFromType(String fromType);
    }


    /**
     * Replaces any earlier listener; passing null turns click callbacks off.
     */
    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    /********************************** 数据上报部分 **********************************/
    // 上报记录，false-未上报、true-已经上报
    private SparseBooleanArray trackPosition = new SparseBooleanArray();

    /**
     * 更新上报数据
     *
     * @param update   true-上报（同一位置只上报一次）、false-清除该位置的上报记录
     * @param position 位置
     */
    public void trackEvent(boolean update, int position) {
        // Example: trackEvent(true, 3) logs position 3 once; later true calls for 3 do nothing
        // until trackEvent(false, 3) clears it.
        if (update) {
            boolean track = trackPosition.get(position, false);
            if (!track) {
                // The position is marked before the id check, so an ad slot (id -1) is marked as
                // reported but never sends an event.
                trackPosition.put(position, true);
                LogUtil.i("[帖子展现] 上报 -> " + position);

                HomeNews info = this.items.get(position);
                if (info.getId() == -1) {
                    return;
                }

                AttributionEvent event = AttributionEventUtils.INSTANCE.log("PostImpression");
                // post_id and position are always sent; the news category is added only when it is
                // non-empty.
                event.put("post_id", info.getId());
                if (info.getCategory() != null && !info.getCategory().isEmpty()) {
                    event.put("extra_params[news_category]", info.getCategory());
                }
                // category is the adapter's current title, not the entry's own category.
                event.put("category", this.homeCategoryTitle);
                event.put("position", position);
                event.put("from_type", fromType);
                AttributionManager.INSTANCE.trackEvent(AttributionType.LOG, event);
            }
        } else {
            // Removing the mark lets this position report again the next time it is tracked.
            trackPosition.delete(position);
        }
    }

    /**
     * The row position itself is used as the id, so the id belongs to the slot, not to the entry
     * in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
