// Stand-in for the WM ad SDK's AdBaseInfo: the material of a self-render ad; the placeholder is a plain link ad with a title alone.
package com.talnobex.common.nativepot;

import java.util.List;

public class AdBaseInfo {
    public enum InteractionType {
        BROWSER,
        DOWNLOAD
    }

    public enum MaterialType {
        NORMAL,
        HTML,
        VIDEO
    }

    public interface WMDownloadAppInfo {
        String getAppName();

        String getAppDescUrl();

        String getAppDeveloper();

        String getAppVersion();

        String getPermissionUrl();

        String getPrivacyUrl();

        long getAppSize();
    }

    private final String title;

    public AdBaseInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "";
    }

    public String getIconURL() {
        return "";
    }

    public InteractionType getInteractionType() {
        return InteractionType.BROWSER;
    }

    public WMDownloadAppInfo getDownloadAppInfo() {
        return null;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageUrls() {
        return null;
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }
}
