package app.network.api;

import com.news.nexafeed.entry.AdData;
import com.news.nexafeed.entry.CodeData;
import com.news.nexafeed.entry.DetailData;
import com.news.nexafeed.entry.HomeNewsData;
import com.news.nexafeed.entry.HomeTitleData;
import com.news.nexafeed.entry.LoginData;

import h.q.f_2;
import h.q.o;
import h.q.t;

import rx.Observable;

/**
 * Declarations for the news backend's endpoints. The quoted parameter names sometimes differ from
 * the Java names: type is sent as "state", title as "phone", content as "sms_code" and sig as
 * "code". Renaming a Java parameter leaves its quoted string unchanged.
 */
public interface ApiService {

    /**
     * "platfrom" must stay spelled as written, because the quoted string, not the Java name, is
     * the key.
     */
    @f_2("common/categoryList")
    Observable<HomeTitleData> fetchCategoryList(@t("platfrom") String platfrom, @t("deviceId") String deviceId);

    @f_2("common/getInfo")
    Observable<DetailData> fetchDetail(@t("user_id") String userId, @t("id") long id);

    @o("common/otherCategory")
    Observable<HomeNewsData> fetchOtherCategory(@t("pageNo") int pageNo, @t("user_id") String userId, @t("category") String category);

    @o("common/recommList")
    Observable<HomeNewsData> fetchRecommendList(@t("pageNo") int pageNo, @t("user_id") String userId);

    @o("common/videoList")
    Observable<HomeNewsData> fetchVideoList(@t("pageNo") int pageNo, @t("user_id") String userId);

    @o("common/historyList")
    Observable<HomeNewsData> fetchHistoryList(@t("pageNo") int pageNo, @t("user_id") String userId);

    @o("common/collectList")
    Observable<HomeNewsData> fetchCollectList(@t("pageNo") int pageNo, @t("user_id") String userId);

    @o("common/likeList")
    Observable<HomeNewsData> fetchLikeList(@t("pageNo") int pageNo, @t("user_id") String userId);

    @f_2("common/clickInfo")
    Observable<CodeData> recordClick(@t("user_id") String userId, @t("id") long id);

    /**
     * The collect and like updates both carry their int type under "state", with the article id
     * under "id".
     */
    @o("common/collectUpdate")
    Observable<CodeData> updateCollect(@t("user_id") String userId, @t("state") int type, @t("id") long articleId);

    @f_2("common/sendCode")
    Observable<CodeData> sendCode(@t("phone") String phone);

    @o("common/likeUpdate")
    Observable<CodeData> updateLike(@t("user_id") String userId, @t("state") int type, @t("id") long articleId);

    @f_2("common/adControl")
    Observable<AdData> fetchAdControl(@t("type") String type);

    /**
     * login and bindAccount share the "phone", "sms_code" and "code" keys, so a change to one
     * usually applies to both.
     */
    @o("common/login")
    Observable<LoginData> login(@t("phone") String title, @t("sms_code") String content, @t("type") int type, @t("code") String sig);

    @o("common/bind")
    Observable<CodeData> bindAccount(@t("user_id") String userId, @t("type") int type, @t("phone") String title, @t("sms_code") String content, @t("code") String sig);

    @o("common/unbind")
    Observable<CodeData> unbindAccount(@t("user_id") String userId, @t("type") int type);
    
    @f_2("common/logout")
    Observable<CodeData> logout(@t("user_id") String userId);

    @o("common/searchList")
    Observable<HomeNewsData> searchNews(@t("pageNo") int pageNo, @t("user_id") String userId, @t("key") String key);

    @o("common/userinfo")
    Observable<LoginData> fetchUserInfo(@t("user_id") String userId);

    @o("common/edit")
    Observable<CodeData> editProfile(@t("gender") int gender, @t("avatar") String avatar, @t("user_id") String userId, @t("nickname") String nickname);

    @o("common/feedback")
    Observable<CodeData> sendFeedback(@t("line_type") String lineType, @t("msg") String msg, @t("user_id") String userId, @t("pic") String pic, @t("type") String type);


}
