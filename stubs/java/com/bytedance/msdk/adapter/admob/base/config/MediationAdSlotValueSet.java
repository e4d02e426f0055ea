// Stand-in for the mediation adapter base's MediationAdSlotValueSet: the slot the host hands a network's load; the host fills the fields.
package com.bytedance.msdk.adapter.admob.base.config;

public class MediationAdSlotValueSet {
    public String adnId;
    public int adCount = 1;
    public int width;
    public int height;
    public boolean muted;
    public float volume;
    public String devices;
    public String contentUrl;
    public Object admobNativeAdOptions;
    public String rewardName;
    public int rewardAmount;
    // 1 express (template), 2 self-render.
    public int originType;
    // 4 a native ad in the banner's place, else a banner.
    public int adSubType;

    public String getADNId() {
        return adnId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getVolume() {
        return volume;
    }

    public String getDevices() {
        return devices;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Object getAdmobNativeAdOptions() {
        return admobNativeAdOptions;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getOriginType() {
        return originType;
    }

    public int getAdSubType() {
        return adSubType;
    }
}
