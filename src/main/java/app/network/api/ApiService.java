/*
 * Declares the news backend's HTTP endpoints for Retrofit. Each method names a path under common/
 * and returns an RxJava 1 Observable of a response entity, which the home pagers compose with
 * SchedulerTransformer.schedulers() before subscribing. Every argument goes out as a URL query
 * parameter, the POST methods included, so no request carries a body. List methods take a pageNo,
 * and the pagers send 0 for a refresh and a higher number for each further page.
 */
package app.network.api;

import com.news.nexafeed.entry.AdData;
import com.news.nexafeed.entry.CodeData;
import com.news.nexafeed.entry.DetailData;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.entry.HomeTitleData;
import com.news.nexafeed.entry.LoginData;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * The query keys are sent exactly as written in the annotations, so renaming a Java parameter
     * never changes the request.
     */
    @GET("common/categoryList")
    Observable<HomeTitleData> fetchCategoryList(@Query("platfrom") String platfrom, @Query("deviceId") String deviceId);

    @GET("common/getInfo")
    Observable<DetailData> fetchDetail(@Query("user_id") String userId, @Query("id") long id);

    @POST("common/otherCategory")
    Observable<HomeNewsData> fetchOtherCategory(@Query("pageNo") int pageNo, @Query("user_id") String userId, @Query("category") String category);

    @POST("common/recommList")
    Observable<HomeNewsData> fetchRecommendList(@Query("pageNo") int pageNo, @Query("user_id") String userId);

    @POST("common/videoList")
    Observable<HomeNewsData> fetchVideoList(@Query("pageNo") int pageNo, @Query("user_id") String userId);

    @POST("common/historyList")
    Observable<HomeNewsData> fetchHistoryList(@Query("pageNo") int pageNo, @Query("user_id") String userId);

    @POST("common/collectList")
    Observable<HomeNewsData> fetchCollectList(@Query("pageNo") int pageNo, @Query("user_id") String userId);

    @POST("common/likeList")
    Observable<HomeNewsData> fetchLikeList(@Query("pageNo") int pageNo, @Query("user_id") String userId);

    @GET("common/clickInfo")
    Observable<CodeData> recordClick(@Query("user_id") String userId, @Query("id") long id);

    /**
     * The Java parameter type is sent under the key state and articleId under id; the like update
     * uses the same mapping.
     */
    @POST("common/collectUpdate")
    Observable<CodeData> updateCollect(@Query("user_id") String userId, @Query("state") int type, @Query("id") long articleId);

    @GET("common/sendCode")
    Observable<CodeData> sendCode(@Query("phone") String phone);

    @POST("common/likeUpdate")
    Observable<CodeData> updateLike(@Query("user_id") String userId, @Query("state") int type, @Query("id") long articleId);

    @GET("common/adControl")
    Observable<AdData> fetchAdControl(@Query("type") String type);

    /**
     * Keys differ from parameter names: title goes out as phone, content as sms_code and sig as
     * code, so arguments must be passed in this positional order.
     */
    @POST("common/login")
    Observable<LoginData> login(@Query("phone") String title, @Query("sms_code") String content, @Query("type") int type, @Query("code") String sig);

    /**
     * Uses the same phone, sms_code and code mapping as login, plus the user_id and type being
     * bound.
     */
    @POST("common/bind")
    Observable<CodeData> bindAccount(@Query("user_id") String userId, @Query("type") int type, @Query("phone") String title, @Query("sms_code") String content, @Query("code") String sig);

    @POST("common/unbind")
    Observable<CodeData> unbindAccount(@Query("user_id") String userId, @Query("type") int type);
    
    @GET("common/logout")
    Observable<CodeData> logout(@Query("user_id") String userId);

    @POST("common/searchList")
    Observable<HomeNewsData> searchNews(@Query("pageNo") int pageNo, @Query("user_id") String userId, @Query("key") String key);

    @POST("common/userinfo")
    Observable<LoginData> fetchUserInfo(@Query("user_id") String userId);

    @POST("common/edit")
    Observable<CodeData> editProfile(@Query("gender") int gender, @Query("avatar") String avatar, @Query("user_id") String userId, @Query("nickname") String nickname);

    @POST("common/feedback")
    Observable<CodeData> sendFeedback(@Query("line_type") String lineType, @Query("msg") String msg, @Query("user_id") String userId, @Query("pic") String pic, @Query("type") String type);


}
