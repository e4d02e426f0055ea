/*
 * Builds a set of device and app attributes and writes each one as its own WebView cookie on the
 * parent domain of the web host. initCookieBaseInfoData gathers the values and hands them to
 * setMultiParamCookie. That method URL-encodes each value, formats it with a domain, root path and
 * Max-Age, and then flushes the process-wide CookieManager. extractMainDomain chooses the domain
 * suffix that the cookies are shared across.
 */
package com.news.nexafeed.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;

import com.news.nexafeed.App;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CookieUtils {

    /**
     * The Activity is needed only to measure the status bar. device_id prefers the stored unique
     * value and falls back to the Android ID when that is blank. The cookies last 30 days.
     */
    public static void initCookieBaseInfoData(Activity mainActivity) {
        Map<String, String> dataMap = new HashMap<>();
        String deviceUniqueValue = MmkvConfigUtils.readString("deviceUniqueValue");
        String max_id = !StringKt.isBlank(deviceUniqueValue) ? deviceUniqueValue : DeviceUtils.getAndroidId(App.getAppContext());
        String ver_name = DeviceUtils.getVersion();
        int statusBarHeight = UIUtils.getStatusBarHeight(mainActivity);
        float statusBarHeightDp = UIUtils.px2dip(mainActivity, statusBarHeight);
        dataMap.put("channel", DeviceUtils.getApkChannel());
        dataMap.put("os", "android");
        dataMap.put("os_version", Build.VERSION.RELEASE);
        dataMap.put("app_version", ver_name);
        dataMap.put("device_id", max_id);
        dataMap.put("user_id", SpUtil.getUserId());
        dataMap.put("device_type", Build.BRAND);
        // Concatenating the float gives text such as "24.0", not an integer.
        dataMap.put("statusBarHeight", statusBarHeightDp + "");
        setMultiParamCookie(ApiService.getAIWebHostUrl(), dataMap, 30);
    }

    /**
     * 设置包含多个参数的 Cookie
     *
     * @param urlString  目标 URL
     * @param cookies    参数键值对集合
     * @param maxAgeDays 有效期（天）
     */
    public static void setMultiParamCookie(String urlString, Map<String, String> cookies, int maxAgeDays) {
        CookieManager cookieManager = CookieManager.getInstance();
        Uri uri = Uri.parse(urlString);
        String host = uri.getHost();
        // A URL without a host sets no cookies at all.
        if (host == null) return;

        // 主域名判断：支持如 .co.uk, .com.cn 等
        String domain = "." + extractMainDomain(host);
        // For example, 30 days gives 2592000 seconds. The int product stays in range only up to
        // 24855 days.
        int maxAgeSeconds = maxAgeDays * 24 * 60 * 60;

        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            String key = entry.getKey();
            // A null value becomes an empty cookie value rather than the text null.
            String value = entry.getValue() != null ? entry.getValue() : "";

            // URL 编码处理特殊字符
            try {
                // Encoding keeps spaces, ';' and '=' from breaking the cookie string, e.g. "a b;c"
                // becomes "a+b%3Bc".
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            String cookieString = String.format(
                    "%s=%s; domain=%s; path=/; Max-Age=%d",
                    key, value, domain, maxAgeSeconds
            );
            // The callback reports whether the cookie was accepted. When it was refused, the
            // cookie is set once more through the overload without a callback, and the store is
            // flushed again.
            cookieManager.setCookie(urlString, cookieString, value1 -> {
                if (!value1) {
                    cookieManager.setCookie(urlString, cookieString);
                    cookieManager.flush();
                }
            });
        }

        cookieManager.flush();
    }


    /**
     * Strips a :port suffix if one is present. Then it keeps the last two or three dot-separated
     * labels of the host.
     */
    private static String extractMainDomain(String host) {
        // 去除端口号
        int colonIndex = host.indexOf(':');
        if (colonIndex != -1) {
            host = host.substring(0, colonIndex);
        }

        // 分割为部分
        String[] parts = host.split("\\.");
        int length = parts.length;

        if (length < 2) {
            return host; // 返回原始域名，适用于 localhost
        }

        // 如果最后的两个部分类似 com.cn / com.uk，则主域名取前三部分
        int mainDomainParts = 2;
        if (length >= 3 && parts[length - 2].length() <= 3) {
            mainDomainParts = 3;
        }

        // 获取主域名部分
        return String.join(".",
                java.util.Arrays.copyOfRange(parts, length - mainDomainParts, length));
    }

}
