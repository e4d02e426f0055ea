/*
 * Declares the Retrofit endpoints the app calls for feeds, user accounts, channel settings,
 * welfare coins, withdrawals, ads, event tracking and remote configuration, each returning an rx
 * Observable of its response bean. Paths are relative, so they resolve against the base URL the
 * Retrofit builder supplies. The static helpers derive such base URLs from the constants or, when
 * the nexafeed.server system property is set, from that value. Parameters travel three ways:
 * @Query pairs join the URL even on POST, @Field and @FieldMap build a form body under
 * @FormUrlEncoded, and @Body is serialized by the configured converter.
 */
package com.news.nexafeed.retrofit;

import com.news.nexafeed.ad.ManualAdResult;
import com.news.nexafeed.entry.AdData;
import com.news.nexafeed.entry.AgreementData;
import com.news.nexafeed.entry.AttributionData;
import com.news.nexafeed.entry.BaseResult;
import com.news.nexafeed.entry.CheckUpdateBean;
import com.news.nexafeed.entry.CodeData;
import com.news.nexafeed.entry.ConfigBean;
import com.news.nexafeed.entry.ConfigData;
import com.news.nexafeed.entry.CsjData;
import com.news.nexafeed.entry.DetailData;
import com.news.nexafeed.entry.HomeNews;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.entry.HomeTitleData;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.entry.SelTitleData;
import com.news.nexafeed.entry.TaskReportBean;
import com.news.nexafeed.entry.WelfareBoxBean;
import com.news.nexafeed.entry.WelfareCenterBean;
import com.news.nexafeed.entry.WithdrawalInfoData;
import com.news.nexafeed.ui.activity.hot.HotItemBean;
import com.news.nexafeed.ui.mine.bean.MineAreaBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    String HOST_URL = "https://api.sample-host.example/api/";
    String AI_WEB_HOST_URL = "ai.sample-host.example";
     String TEST_HOST_URL = "http://test.api.sample-host.example/api/";
    String TEST_AI_WEB_HOST_URL = "test.ai.sample-host.example";

    /**
     * Returns HOST_URL, or, when the system property "nexafeed.server" names a server's base URL
     * (such as "http://127.0.0.1:8080/"), its api/ path; the web hosts follow the same setting.
     */
    static String getHostUrl() {
        // The property is appended to with no separator, so a value without a trailing slash would
        // merge api/ into its last path segment.
        return System.getProperty("nexafeed.server") == null ? HOST_URL : System.getProperty("nexafeed.server") + "api/";
    }

    static String getAIWebHostUrl() {
        return (System.getProperty("nexafeed.server") == null ? "https://" : "") + getAIWebHostDomainUrl() + "/";
    }

    static String getAIWebHostDomainUrl() {
        // Returns a bare host when the property is unset, but S + "ai" with S's own scheme when it
        // is set, so callers get different shapes in the two modes.
        return System.getProperty("nexafeed.server") == null ? AI_WEB_HOST_URL : System.getProperty("nexafeed.server") + "ai";
    }

    static String getWebHostUrl() {
        // With the property set to S this yields S + "web/", parallel to getHostUrl.
        return System.getProperty("nexafeed.server") == null ? "https://web.sample-host.example/" : System.getProperty("nexafeed.server") + "web/";
    }

    //获取分类新闻列表
    @POST("mini/common/otherCategory")
    Observable<HomeNewsData> POST_NEWS(@Query("pageNo") int pageNo, @Query("user_id") String id, @Query("category") String category);

    @POST("mini/common/recommList")
    Observable<HomeNewsData> POST_RECOMM(@Query("pageNo") int pageNo, @Query("user_id") String id, @Query("interests") List<String> interests,
                                         @Query("version") String version,@Query("viewpoint") String floatingFlag);

    //获取浏览历史新闻列表
    @POST("mini/common/historyList")
    Observable<HomeNewsData> POST_HISTORY(@Query("pageNo") int pageNo, @Query("user_id") String id);

    //获取喜欢列表
    @POST("mini/common/likeList")
    Observable<HomeNewsData> POST_LIKE(@Query("pageNo") int pageNo, @Query("user_id") String id);

    //获取收藏列表
    @POST("mini/common/collectList")
    Observable<HomeNewsData> POST_COLLECT(@Query("pageNo") int pageNo, @Query("user_id") String id);

    //编辑个人信息
    @POST("mini/common/edit")
    Observable<CodeData> POST_Edit(@Query("gender") int gender,
                                   @Query("avatar") String avatar, @Query("user_id") String id,
                                   @Query("nickname") String nickname);

    //获取用户信息
    @POST("mini/common/userinfo")
    Observable<LoginData> POST_UserInfo(@Query("user_id") String id);

    //意见反馈
    @POST("mini/common/feedback")
    Observable<CodeData> POST_Feed(@Query("line_type") String line_type,
                                   @Query("msg") String msg, @Query("user_id") String id,
                                   @Query("pic") String pic, @Query("type") String type);

    //获取已经设置频道列表
    @GET("mini/common/interestCategories")
    Observable<SelTitleData> GET_InterestCategories();

    //获取设置频道列表
    @GET("mini/common/categoryList")
    Observable<HomeTitleData> GET_Category(@Query("platfrom") String platfrom, @Query("deviceId") String deviceId,
                                           @Query("user_id") String user_id, @Query("channel") String channel, @Query("version") String version);

    //用户兴趣保存
    @POST("mini/common/saveUserInterests")
    Observable<CodeData> POST_Interests(@Query("user_id") String id, @Query("interests") List<String> interests);

    //获取信息详情
    @GET("mini/common/getInfo")
    Observable<DetailData> GET_GetInfo(@Query("user_id") String user_id, @Query("id") long id, @Query("version") String version, @Query("viewpoint") String floatingFlag);

    @GET("mini/welfare/taskRules")
    Observable<ConfigBean> GET_ConfigInfo();//获取阅读基础配置

    @GET("mini/common/logout")
    Observable<CodeData> GET_Logout(@Query("user_id") String user_id);

    /**
     * Every credential pair is declared together. Passing null for a String leaves it out of the
     * URL, so callers can send only a subset alongside login_type.
     */
    @POST("mini/common/login")
    Observable<LoginData> GET_Login(@Query("phone") String phone, @Query("sms_code") String sms_code, @Query("type") int login_type,
                                    @Query("code") String code, @Query("token") String token, @Query("channel") String channel);

    @GET("mini/common/sendCode")
    Observable<CodeData> GET_SendCode(@Query("phone") String phone);


    @FormUrlEncoded
    @POST("open/common/checkUpdate")
    Observable<BaseResult<CheckUpdateBean>> GET_checkUpdate(@Field("os") String os, @Field("os_version") String os_version,
                                                            @Field("app_version") String app_version, @Field("device_id") String device_id,
                                                            @Field("user_id") String user_id, @Field("channel") String channel,
                                                            @Field("device_type") String device_type);


    @GET("mini/common/addUserCategory")
    Observable<CodeData> GET_addTabChannel(@Query("user_id") String id, @Query("category_id") int category);

    /**
     * category_ids travels as one pre-joined string, unlike the list-typed interests parameters
     * elsewhere.
     */
    @GET("mini/common/setUserCategories")
    Observable<CodeData> GET_commitChannel(@Query("user_id") String id, @Query("category_ids") String category);//10,20

    @GET("mini/common/clickInfo")
    Observable<CodeData> GET_ClickInfo(@Query("user_id") String id, @Query("id") long information_id);

    @GET("mini/common/adControl")
    Observable<AdData> GET_AdControl(@Query("type") String type);

    /**
     * terminal is filled from a parameter named type, and the reply is a ManualAdResult rather
     * than the AdData of GET_AdControl.
     */
    @GET("mini/splash-ads")
    Observable<ManualAdResult> GET_openAd(@Query("terminal") String type);

    /**
     * Returns LoginData like GET_Login, while POST_UnBind returns only CodeData.
     */
    @POST("mini/common/bind")
    Observable<LoginData> POST_Bind(@Query("user_id") String id, @Query("type") int type,
                                    @Query("phone") String phone, @Query("sms_code") String sms_code, @Query("code") String code);

    @POST("mini/common/unbind")
    Observable<CodeData> POST_UnBind(@Query("user_id") String id, @Query("type") int type);

    /**
     * Mirrors POST_LikeUpdate: same user id, int state and long information id, differing only in
     * path.
     */
    @POST("mini/common/collectUpdate")
    Observable<CodeData> POST_CollectUpdate(@Query("user_id") String id, @Query("state") int state, @Query("id") long information_id);

    @POST("mini/common/likeUpdate")
    Observable<CodeData> POST_LikeUpdate(@Query("user_id") String id, @Query("state") int state, @Query("id") long information_id);

    @POST("mini/common/searchList")
    Observable<HomeNewsData> POST_SearchList(@Query("pageNo") int pageNo, @Query("user_id") String userId, @Query("key") String key);

    @GET("mini/welfare/welfareCenter")
    Observable<WelfareCenterBean> GET_WelfareCenter(@Query("user_id") String userId);//获取福利中心数据

    @POST("mini/welfare/setDoubleCoins")
    Observable<CodeData> GET_setDoubleCoins(@Query("user_id") String user_id);//设置开启双倍时长

    /**
     * reward_log_id is a primitive int, so it is always sent, unlike the String ids beside it,
     * which drop out when null.
     */
    @POST("mini/welfare/receiveCoins")
    Observable<TaskReportBean> POST_ReceiveCoins(@Query("user_id") String user_id, @Query("device_id") String device_id, @Query("reward_log_id") int reward_log_id);//领取金币

    /**
     * The int and long values are always sent; resign_date and channel drop out of the URL when
     * null.
     */
    @POST("mini/welfare/taskReport")
    Observable<TaskReportBean> POST_TaskReport(@Query("user_id") String user_id, @Query("device_id") String device_id, @Query("task_type") int task_type,
                                               @Query("coin_num") int coin_num, @Query("resign") int resign, @Query("channel") String channel,
                                               @Query("resign_date") String resign_date, @Query("read_long_time") long read_long_time);//任务汇报

    @GET("mini/common/agreementList")
    Observable<AgreementData> GET_agreement(@Query("type") int type);

    @POST("mini/alipay/bindAlipayAccount")
    Observable<CodeData> POST_bindAliPayAccount(@Query("user_id") String user_id, @Query("alipay_account") String alipay_account, @Query("alipay_real_name") String alipay_real_name, @Query("change") int relink);

    @POST("mini/alipay/unbindAlipay")
    Observable<CodeData> POST_unbindAliPayAccount(@Query("user_id") String user_id);

    @POST("mini/alipay/withdraw")
    Observable<WithdrawalInfoData> POST_getWithdrawalInfo(@Query("user_id") String user_id);

    /**
     * amount is a boxed Double, so null omits it from the URL; otherwise its string form is sent.
     */
    @POST("mini/alipay/alipayWithdraw")
    Observable<CodeData> POST_withdrawal(@Query("user_id") String user_id, @Query("amount") Double amount);

    /**
     * Each map entry becomes a query pair through its value's string form, and Retrofit rejects
     * null keys or values with an exception.
     */
    @POST("open/push/token")
    Observable<CodeData> POST_bindPushToken(@QueryMap HashMap<String,Object>params);

    @GET("mini/welfare/welfareCenter2")
    Observable<BaseResult<WelfareBoxBean>> GET_WelfareBox(@Query("user_id") String userId);

    /**
     * Shares its path with POST_trackEvent. This method sends the map as a JSON body through the
     * converter, the other sends it as form fields, so the same endpoint receives two encodings.
     */
    @Headers("Content-Type: application/json")
    @POST("open/event/log")
    Observable<CodeData> POST_TrackEvents(@Body HashMap<String,Object>params);

    /**
     * Like POST_bindPushToken, the whole map goes into the URL, so a larger batch means a longer
     * query string.
     */
    @POST("mini/ad/track/batch")
    Observable<CodeData> POST_trackAdEvent(@QueryMap HashMap<String,Object>params);


    @FormUrlEncoded
    @POST("open/event/log")
    Observable<CodeData> POST_trackEvent(@FieldMap HashMap<String,Object>params);

    /**
     * Paged by limit and pageNo, with the list wrapped in BaseResult rather than a dedicated data
     * bean.
     */
    @GET("mini/ai/viewpoint/list")
    Observable<BaseResult<List<HomeNews>>> getViewPointList(@Query("limit") int limit, @Query("pageNo") int pageNo);

    @GET("mini/ai/hot/list")
    Observable<BaseResult<List<HotItemBean>>> getHotList(@Query("limit") int limit, @Query("pageNo") int pageNo);

    @POST("open/kuaishou/report")
    Observable<AttributionData> POST_trackKwaiEvent(@Query("report_type") String active,@Query("platform") String platform,
                                               @Query("userid") String userid,  @Query("phone") String phoneNumber,  @Query("deviceid") String deviceid,
                                               @Query("oaidMD5") String oaidMd5,  @Query("android_id") String androidId, @Query("imeiMD5") String imeiMd5,
                                               @Query("idfaMD5") String idfaMd5, @Query("idfv") String idfv);

    /**
     * Returns the updated ListBean inside BaseResult, whereas POST_Edit returns only a CodeData.
     */
    @FormUrlEncoded
    @POST("mini/common/user/editV2")
    Observable<BaseResult<LoginData.ListBean>> postEditInfo(@FieldMap HashMap<String, Object> map);

    /**
     * Avatar choices come back as a string-to-string map wrapped in BaseResult.
     */
    @GET("open/common/avatar/list")
    Observable<BaseResult<HashMap<String,String>>> getEditAvatars();

    @GET("open/common/province/list")
    Observable<BaseResult<List<MineAreaBean>>> getEditArea();

    /**
     * Form-encoded like GET_checkUpdate, so a null field is skipped rather than sent empty.
     */
    @FormUrlEncoded
    @POST("open/config/switch")
    Observable<BaseResult<ConfigData>> POST_configSwitch(@Field("user_id") String user_id, @Field("platform") String platform, @Field("channel") String channel,@Field("version") String version);

    /**
     * Sends only user_id and platform as form fields, and the CsjData bean comes back wrapped in
     * BaseResult.
     */
    @FormUrlEncoded
    @POST("open/csj/sign")
    Observable<BaseResult<CsjData>> POST_signCjs(@Field("user_id") String user_id, @Field("platform") String platform);

}
