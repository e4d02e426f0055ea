package com.news.nexafeed.entry;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * One article of a list. Id -1 marks an ad slot, whose ad view is kept here and never
 * serialized; type 2 is an AI agent card with its viewpoints.
 */
public class HomeNews {

    private long id;
    public int type;
    public List<AgentViewPointData> viewpoint;
    private String title;
    private String source;
    private String images;
    private String ctype;
    private String url;
    private String media_name;
    private String media_pic;
    private String category;
    private boolean hasClick;
    private transient TTNativeExpressAd adView;

    public HomeNews() {
    }

    public HomeNews(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    /**
     * Image URLs joined by commas.
     */
    public String getImages() {
        return images;
    }

    public String getCtype() {
        return ctype;
    }

    public String getUrl() {
        return url;
    }

    public String getMedia_name() {
        return media_name;
    }

    public String getMedia_pic() {
        return media_pic;
    }

    public String getCategory() {
        return category;
    }

    public void setHasClick(boolean hasClick) {
        this.hasClick = hasClick;
    }

    public TTNativeExpressAd getAdView() {
        return adView;
    }

    public void setAdView(TTNativeExpressAd adView) {
        this.adView = adView;
    }
}
