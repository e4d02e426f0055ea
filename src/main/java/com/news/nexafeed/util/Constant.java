/*
 * Holds app-wide configuration strings and builds the URLs that the web pages are opened with.
 * getWebUrl chooses by showType: 0 builds the welfare-page address from the web host plus device
 * id, user id, version, session id, channel and status-bar height; 1 hands off to getAIWebUrl; any
 * other value gives an empty string. rebuildUrlWithNewParams gathers the same values and then runs
 * an existing URL through getBaseUrl, extractQueryParams and buildQueryString, so new values
 * replace old parameters of the same name. No method keeps state between calls.
 */
package com.news.nexafeed.util;

import android.content.Context;

import com.news.nexafeed.App;
import com.news.nexafeed.retrofit.ApiService;
import com.news.nexafeed.utils.DeviceUtils;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.StringKt;
import com.news.nexafeed.utils.UIUtils;
import com.news.nexafeed.utils.mmkv.MmkvConfigUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Constant {

    /**
     * APP_ID, APP_KEY, APP_SECRET, HTTP_VALIDATE_TOKEN_URL and VERSION are not final, so any code
     * can reassign them at runtime, and readers see whatever value was stored last.
     */
    public static  String APP_ID="YOUR_APP_ID";

    public static  String APP_KEY="YOUR_APP_KEY";

    public static  String APP_SECRET = "YOUR_APP_SECRET";

    public static final String OCEAN_ENGIN = "oceanengin";

    public static String HTTP_VALIDATE_TOKEN_URL="https://testcert.cmpassport.com:7002/unisdk/rs/tokenValidate";


    public static String VERSION="1.0";
    // 版本号

    public static final String KEY_TOKEN = "token";

    /**
     * 微信开放平台申请到的app对应的appID
     */
    public static final String VX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String HTTP_BASE_URL = "https://testcert.cmpassport.com:7002/unisdk/rsapi/loginTokenValidate";

    public static final String SDK_SETTINGS_CONFIG = "SDK_Setting_5719632.json";

    public static final String SITE_ID = "YOUR_SITE_ID";

    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";






    public static final String DOUYIN_Key = "YOUR_DOUYIN_CLIENT_KEY";

    public static final String NET_ERROR_TEXT = "网络连接失败，请稍后重试";


    /**
     * showType 0: 福利页面
     * showType 1: AI web 页面
     */
    public static String getWebUrl(Context context,boolean isGift,int showType) {
        if(showType == 0){
            // Any exception thrown in this block ends in the empty string returned after the
            // catch, never in a partial URL.
            try {
                String deviceUniqueValue = MmkvConfigUtils.readString("deviceUniqueValue");
                String encode = URLEncoder.encode(deviceUniqueValue, "UTF-8");
                // A blank encoded device value falls back to the Android id, which is appended
                // without URL encoding.
                if (StringKt.isBlank(encode)) {
                    encode = DeviceUtils.getAndroidId(App.getAppContext());
                }

                String userId = SpUtil.getUserId();
                String encodeUserId = URLEncoder.encode(userId, "UTF-8");
                // Only "=" is restored after encoding: "abc=" encodes to "abc%3D" and becomes
                // "abc=" again, while other reserved characters stay escaped.
                encodeUserId = encodeUserId.replace("%3D", "=");

                String versionName = DeviceUtils.getVersion();
                String sessionId = SpUtil.getEntity(App.getAppContext(), "session_id", String.class);
                String channel = DeviceUtils.getApkChannel();
                // The status-bar height is converted from pixels to dp as a float, so it appears
                // in the URL in a form such as "24.0".
                float statusBarHeight = UIUtils.px2dip(context, UIUtils.getStatusBarHeight(context));
                // The parameters follow the hash route directly. version, sessionId and channel
                // are concatenated as they are, without encoding.
                String webUrl = ApiService.getWebHostUrl()+"#/pages/newWelfare/index?deviceid=" + encode + "&userid=" + encodeUserId + "&version=" + versionName+"&sessionId="+sessionId+"&channel="+channel+"&statusBarHeight="+statusBarHeight;
                if (!isGift) {
                    webUrl = webUrl + "&from=bottomnavbar";
                }
                return webUrl;
            } catch (Exception e) {

            }
            return "";
        }else if(showType == 1){
            return getAIWebUrl(isGift);
        }
        return "";
    }

    private static String getAIWebUrl(boolean isGift) {
        String aiWebHostUrl = ApiService.getAIWebHostUrl();
        if (!isGift) {
            // The parameter is joined with "?", so it becomes the first query parameter after the
            // host URL as ApiService returns it.
            aiWebHostUrl = aiWebHostUrl + "?from=bottomnavbar";
        }
        return aiWebHostUrl;
    }

    /**
     * Returns oldUrl up to its first "?", followed by its old parameters merged with the current
     * device and user values and then re-encoded. Parameter order follows HashMap iteration, not
     * the original URL.
     */
    public static String rebuildUrlWithNewParams(Context context,String oldUrl) {
        // 1. 定义要添加的新参数值
        Map<String, String> newParamsToAdd = new HashMap<>();
        // If a step throws, the entries already put stay in the map, and the rebuild continues
        // with only those.
        try {
            String deviceUniqueValue = MmkvConfigUtils.readString("deviceUniqueValue");
            String encode = URLEncoder.encode(deviceUniqueValue, "UTF-8");

            if (StringKt.isBlank(encode)) {
                encode = DeviceUtils.getAndroidId(App.getAppContext());
            }

            String userId = SpUtil.getUserId();
            String encodeUserId = URLEncoder.encode(userId, "UTF-8");
            encodeUserId = encodeUserId.replace("%3D", "=");

            String versionName = DeviceUtils.getVersion();

            String sessionId = SpUtil.getEntity(App.getAppContext(), "session_id", String.class);
            String channel = DeviceUtils.getApkChannel();
            float statusBarHeight = UIUtils.px2dip(context, UIUtils.getStatusBarHeight(context));

            // The device id is decoded back to its raw form because buildQueryString encodes every
            // value. Storing it encoded would double-encode it, for example "%" would become
            // "%25".
            newParamsToAdd.put("deviceid", URLDecoder.decode(encode, "UTF-8"));
            // userId is stored raw and encoded later, so an "=" in it comes out as "%3D" here,
            // unlike in getWebUrl.
            newParamsToAdd.put("userid", userId);
            newParamsToAdd.put("version", versionName);
            newParamsToAdd.put("sessionId", sessionId);
            newParamsToAdd.put("channel", channel);
            newParamsToAdd.put("statusBarHeight", "" + statusBarHeight);
        } catch (Exception e) {
        }

        // 2. 获取基本URL（不含查询参数）
        String baseUrl = getBaseUrl(oldUrl);

        // 3. 获取原有的查询参数
        Map<String, String> existingParams = extractQueryParams(oldUrl);

        // 4. 合并新参数和原有参数
        // 注意：如果新参数名与原有参数名冲突，新参数会覆盖原有参数
        existingParams.putAll(newParamsToAdd);

        // 5. 重新构建查询字符串
        String queryString = buildQueryString(existingParams);

        // 6. 组合最终URL
        if (queryString.isEmpty()) {
            // The query is empty only when oldUrl had no parameters and no new value was gathered.
            // In that case no "?" is added.
            return baseUrl;
        } else {
            return baseUrl + "?" + queryString;
        }
    }

    /**
     * 获取URL中第一个问号之前的基本部分
     * @param url 完整的URL
     * @return 基本URL
     */
    public static String getBaseUrl(String url) {
        // A null URL passes straight through as null.
        if (url == null) {
            return null;
        }
        // 找到第一个问号的位置
        int queryIndex = url.indexOf("?");
        // The cut is at the first "?". For "host/#/page?x=1" the base is "host/#/page", which
        // keeps a fragment that comes before the query.
        if (queryIndex != -1) {
            return url.substring(0, queryIndex);
        }
        return url;
    }

    /**
     * 根据参数Map构建查询字符串
     * @param params 参数Map
     * @return 查询字符串
     */
    public static String buildQueryString(Map<String, String> params) {
        // An empty result tells rebuildUrlWithNewParams to leave out the "?".
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder queryString = new StringBuilder();
        boolean first = true;

        // The first flag puts "&" between pairs but not before the first one.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                queryString.append("&");
            }

            // 对键名和键值进行URL编码
            try {
                String encodedKey = URLEncoder.encode(entry.getKey(), "UTF-8");
                // Form encoding is used, so a space becomes "+": {"k": "a b"} gives "k=a+b".
                String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                queryString.append(encodedKey).append("=").append(encodedValue);
            } catch (UnsupportedEncodingException e) {
                // 如果UTF-8不支持，使用原始值
                queryString.append(entry.getKey()).append("=").append(entry.getValue());
            }

            first = false;
        }

        return queryString.toString();
    }

    /**
     * 提取URL中的查询参数，忽略查询字符串中的锚点（#号及其后的内容）
     * @param url 完整的URL
     * @return 包含查询参数的Map
     */
    public static Map<String, String> extractQueryParams(String url) {
        // Returns a new mutable map. rebuildUrlWithNewParams merges its new values straight into
        // it.
        Map<String, String> params = new HashMap<>();

        if (url == null || url.isEmpty()) {
            return params;
        }

        try {
            // 找到问号的位置
            int queryStart = url.indexOf("?");
            // A URL with no "?" yields an empty map.
            if (queryStart == -1) {
                return params; // 没有查询参数
            }

            // 获取查询字符串部分（不包括问号）
            String queryString = url.substring(queryStart + 1);

            // 处理可能的锚点
            int hashIndex = queryString.indexOf("#");
            // Anything after a "#" that follows the query is dropped and does not become part of
            // the last value.
            if (hashIndex != -1) {
                queryString = queryString.substring(0, hashIndex);
            }

            // 按&号分割参数
            String[] pairs = queryString.split("&");

            for (String pair : pairs) {
                // The limit of 2 keeps later "=" signs in the value: "y=a=b" gives y → "a=b", and
                // "flag" gives flag → "".
                String[] keyValue = pair.split("=", 2);
                // This check always passes because split returns at least one element. An empty
                // segment, as in "a=1&&b=2", adds the key "" with the value "".
                if (keyValue.length >= 1) {
                    String key = keyValue[0];
                    String value = keyValue.length == 2 ? keyValue[1] : "";

                    try {
                        // 解码参数名和值
                        key = URLDecoder.decode(key, "UTF-8");
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // 如果解码失败，使用原始值
                    }

                    // With a repeated key, the last occurrence wins.
                    params.put(key, value);
                }
            }

        } catch (Exception e) {
            // Other errors, such as IllegalArgumentException from a malformed "%" escape in
            // URLDecoder, are printed, and the pairs gathered before them are still returned.
            e.printStackTrace();
        }

        return params;
    }

}
