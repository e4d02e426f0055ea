/*
 * Collects the fixed strings for analytics reporting: category names, entry sources, event names,
 * play types, error reasons, ad click areas and module names, plus parameter keys and scene values
 * in the nested Keys and Params objects. Nothing here has behavior, and every member is a
 * compile-time const. Its value is copied into each call site when that site compiles, so a
 * changed value takes effect only where callers are recompiled. Only the string value reaches a
 * consumer, so renaming a constant is a local change, but editing a value changes what is
 * reported. Some constants share one value and cannot be told apart once reported.
 */
package com.bytedance.sdk.djx.core.log

object ILogConst {
    /**
     * category
     */
    const val CATEGORY_DRAW = "hotsoon_video_detail_draw"
    const val CATEGORY_SKIT_BANNER = "skit_banner"
    /**
     * CATEGORY_DRAW_DRAMA_MIXED and AD_CATEGORY_MIXED_FEED both equal "mixed_feed", so an event
     * tagged with either carries the same category.
     */
    const val CATEGORY_DRAW_DRAMA_MIXED = "mixed_feed"
    const val AD_CATEGORY_MIXED_FEED = "mixed_feed"
    const val AD_CATEGORY_SKIT_MIXED_FEED = "skit_mixed_feed"
    const val AD_CATEGORY_SKIT_IMMERSION = "skit_immersion"
    /**
     * CATEGORY_DRAMA has the same value as AD_CATEGORY_SKIT_MIXED_FEED, so drama events and skit
     * mixed-feed ad events share one category string.
     */
    const val CATEGORY_DRAMA = "skit_mixed_feed"
    const val CATEGORY_DRAMA_HOME_HISTORY = "skit_home_history"
    const val CATEGORY_ME_DRAMA_HISTORY = "my_history"
    const val CATEGORY_EXTERNAL_BANNER = "external_banner"
    const val CATEGORY_EXTERNAL_COMPONENT = "external_component"
    const val CATEGORY_SERVICE = "service"

    // 进入来源
    const val FROM_CATEGORY = "click_category"
    /**
     * Most sources are "click_" plus a category value, e.g. FROM_DRAW_DRAMA_MIXED_CATEGORY
     * "click_mixed_feed" for "mixed_feed". FROM_DRAMA_CARD breaks the pattern: it is
     * "click_banner", while the banner category is "skit_banner".
     */
    const val FROM_DRAMA_CARD = "click_banner"
    const val FROM_DRAMA_CATEGORY = "click_skit_mixed_feed"
    const val FROM_DRAMA_HISTORY = "click_history"
    const val FROM_DRAMA_MY_HISTORY = "click_my_history"
    const val FROM_DRAW_DRAMA_MIXED_CATEGORY = "click_mixed_feed"
    const val FROM_EXTERNAL_DRAMA_CARD = "click_external_banner"

    const val EVENT_SDK_LAUNCH_TASK_MONITOR = "sdk_launch_task_monitor"
    /**
     * event
     */

    const val EVENT_T_SHOW = "t_show"
    const val EVENT_T_CLICK = "t_click"
    /**
     * The unlock begin and end names differ only in their suffix, so they are meant to be emitted
     * as a pair.
     */
    const val EVENT_UNLOCK_BEGIN = "t_unlock_begin"
    const val EVENT_UNLOCK_END = "t_unlock_end"

    const val EVENT_SDK_LAUNCH_MONITOR = "sdk_launch_monitor"
    const val EVENT_DELETE_CUSTOM_DRAW_AD = "t_delete_custom_draw_ad"
    const val EVENT_GET_CUSTOM_DRAW_AD = "t_get_custom_draw_ad"

    /**
     * These begin and end names form a pair. E_INIT_TASK_EVENT is a separate name and has a
     * different prefix from the sdk_ names.
     */
    const val EVENT_SDK_INIT_BEGIN = "sdk_init_begin"
    const val EVENT_SDK_INIT_END = "sdk_init_end"
    const val E_INIT_TASK_EVENT = "djxsdk_init_task"

    /**
     * vod tag
     */
    const val VOD_DJX_TAG = "djx_shortplay"
    /**
     * The subtag value is independent of VOD_DJX_TAG; neither is derived from the other.
     */
    const val VOD_SUBTAG = "feedcoop"

    /**
     * interface_type
     */
    const val INTERFACE_TYPE_SDK = "sdk"
    /**
     * These are values for the interface_type field. The key string for that field is
     * Keys.INTERFACE_TYPE.
     */
    const val INTERFACE_TYPE_API = "api"

    /**
     * Draw
     */
    // 视频开始播放
    const val E_VIDEO_PLAY_DRAW = "video_play_draw"

    // 视频播放多少秒后主动退出
    const val E_VIDEO_OVER_DRAW = "video_over_draw"

    // 首次进入刷视频播放
    const val E_VIDEO_PLAY_DRAW_FIRST = "video_play_draw_first"

    // 视频播放完成
    const val E_VIDEO_COMPLETE = "t_video_complete"

    // 视频暂停播放
    const val E_VIDEO_PAUSE = "shortvideo_pause"

    // 视频继续播放
    const val E_VIDEO_CONTINUE = "shortvideo_continue"

    // 刷视频请求
    const val E_DRAW_REQ = "draw_req"

    // 刷视频选项卡滑动到末尾
    const val E_DRAW_TAB_TO_END = "tab_to_end"

    // 刷视频变速播放打点
    const val E_VIDEO_SPEED_PLAY = "shortvideo_change_speed"


    /**
     * 进入刷视频的渠道
     */
    // 1.从底部tab滑动到刷视频tab页：slide，
    const val DRAW_ENTER_TYPE_SLIDE = "slide"

    // 2.点击tab进入到刷视频：click，
    const val DRAW_ENTER_TYPE_CLICK = "click"

    // 3.其他：others（除过以上两种场景，都用others），
    const val DRAW_ENTER_TYPE_OTHER = "others"

    const val CLICK_SHARE_BUTTON = "click_share_button"
    /**
     * These are plain event names with no t_ prefix, unlike EVENT_T_CLICK.
     */
    const val CLICK_PROGRESS_BAR = "click_progress_bar"

    /**
     * All three values start with "seek_thumb_" even though the constant names use different
     * prefixes. Search by value to find every thumbnail event.
     */
    const val CLICK_THUMB_SHOW = "seek_thumb_show"
    const val EVENT_T_THUMB_CUT = "seek_thumb_cut"
    const val EVENT_T_THUMB_DOWNLOAD = "seek_thumb_download"

    /**
     * 稳定性计算：
     * 播放类型 type（online_video/online_cache_video/preload_video/cache_video）
     */
    // 在线播放
    const val VIDEO_PLAY_TYPE_ONLINE_VIDEO = "online_video"

    // 在线边播边缓存播放
    const val VIDEO_PLAY_TYPE_ONLINE_PRELOAD_VIDEO = "online_cache_video"

    // 命中预缓存播放
    const val VIDEO_PLAY_TYPE_PRELOAD_VIDEO = "preload_video"

    // 离线播放
    const val VIDEO_PLAY_TYPE_CACHE_VIDEO = "cache_video"

    //其他
    const val VIDEO_PLAY_TYPE_OTHER = "other"

    /**
     * 稳定性计算：
     * 预缓存出错时，记录错误原因
     */
    // 空缓存
    const val CACHE_PLAY_REASON_NULL = "null"

    // 渲染出错时的错误原因
    // 预缓存出错
    const val CACHE_PLAY_REASON_RENDER_SLOW_PRELOAD = "render_slow_preload"

    // 实时刷视频
    const val CACHE_PLAY_REASON_RENDER_SLOW_ONLINE = "render_slow_online"

    /**
     * 断连-disconnected
     */
    const val CACHE_PLAY_REASON_DISCONNECTED = "disconnected"

    //视频贴片上报开始
    const val AD_TYPE_DRAW = "draw"
    /**
     * AD_TYPE_* values name the ad format, while AD_SOURCE_HOME_FEED names where the ad appears.
     * They are separate dimensions.
     */
    const val AD_TYPE_REWARD = "reward"
    const val AD_SOURCE_HOME_FEED = "home_feed"

    // 展现外站组件
    const val E_EXTERNAL_AD_SHOW = "t_external_ad_show"
    /**
     * The external ad show, complete and check events share the "t_external_ad_" prefix.
     */
    const val E_EXTERNAL_AD_COMPLETE = "t_external_ad_complete"
    const val E_EXTERNAL_AD_CHECK = "t_external_ad_check"
    //新漫剧模块曝光点击开始；
    const val FEED_TYPE_VIDEO = "video"
    /**
     * These distinguish content items from ad items within a feed.
     */
    const val FEED_TYPE_ADS = "ads"

    const val MODE_PLAYLET = "playlet"
    const val PLAY_SOURCE_DEFAULT = "default"
    /**
     * PLAY_SOURCE_DEFAULT applies when no more specific play source, such as the draw
     * recommendation, is set.
     */
    const val PLAY_SOURCE_DRAW_REC = "draw_recommend"

    /**
     * Module names for skit sections. Their values do not reuse the category strings above.
     */
    const val MODULE_HOT_SKITS = "hot_skits"
    const val MODULE_BANNER_SKITS = "banner"
    const val MODULE_FEED_SKITS = "feed_skits"
    const val MODULE_HISTORY_SKITS = "history_skits"

    /**
     * Parameter key names used inside events. A consumer matches on these exact strings.
     */
    object Keys {
        const val KEY_SDK_VERSION = "sdk_version"
        const val KEY_PANGLE_VERSION = "pangle_version"
        const val KEY_PLUGIN_VERSION = "plugin_version"
        const val KEY_REAL_MACHINE_TIME_STAMP = "real_machine_time_stamp"
        const val KEY_ERROR_CODE = "error_code"
        const val KEY_ERROR_MSG = "error_msg"
        const val KEY_STATUS = "status"

        const val KEY_PKG_NAME = "pkg_name"
        const val KEY_IS_ASYNC = "is_async"
        const val KEY_IS_INSTALLED = "is_installed"
        const val KEY_SDK_IS_INTI_SUCCESS = "sdk_is_inti_success"
        const val KEY_SDK_IS_FIRST_INIT = "sdk_is_first_init"
        /**
         * The value is spelled "sdk_asyn_launch_duration", which is not the constant's spelling.
         * The value, not the name, is the key that gets reported.
         */
        const val KEY_SDK_ASYNC_LAUNCH_DURATION = "sdk_asyn_launch_duration"
        const val KEY_SDK_SYNC_LAUNCH_DURATION = "sdk_sync_launch_duration"
        const val KEY_SDK_IS_PLUGIN = "sdk_is_plugin"

        const val KEY_IS_REQUEST_TOKEN = "is_request_token"
        const val KEY_IS_INIT_SUCCESS = "is_init_success"
        const val KEY_TASK_LAUNCH_DURATION = "task_launch_duration"
        const val KEY_DURATION = "duration"
        const val KEY_REPORT_TIME = "report_time"
        const val KEY_TASK_NAME = "task_name"

        /**
         * This constant has no KEY_ prefix but holds the key string for the INTERFACE_TYPE_SDK and
         * INTERFACE_TYPE_API values.
         */
        const val INTERFACE_TYPE = "interface_type"
    }

    // 视频贴片上报结束

    const val E_VIDEO_OVER = "video_over"
    const val E_NEWS_LIST_SHOW = "client_show"
    /**
     * E_ENTER_CATEGORY and E_DRAW_ENTER_YES both equal "enter_category".
     */
    const val E_ENTER_CATEGORY = "enter_category"

    const val E_AD_FILL_FAIL = "ad_fill_fail"
    const val E_AD_LISTENER_SUCCESS = "ad_listener_success"
    const val E_AD_LISTENER_FAIL = "ad_listener_fail"
    /**
     * From here on, the values drop the "listener" wording the constant names keep, e.g.
     * E_AD_LISTENER_SHOW is just "ad_show".
     */
    const val E_AD_LISTENER_SHOW = "ad_show"
    const val E_AD_LISTENER_CLICK = "ad_click"
    const val E_AD_LISTENER_PLAY = "ad_play"
    const val E_AD_LISTENER_PLAY_FAIL = "ad_play_fail"
    const val E_AD_LISTENER_COMPLETE = "ad_complete"
    const val E_AD_LISTENER_PAUSE = "ad_pause"
    const val E_AD_LISTENER_CONTINUE = "ad_continue"
    /**
     * Yes/no pair for entering a draw category. The "no" value equals E_STAY_CATEGORY, so both
     * report as "stay_category".
     */
    const val E_DRAW_ENTER_YES = "enter_category"
    const val E_DRAW_ENTER_NO = "stay_category"
    const val E_STAY_CATEGORY = "stay_category"
    const val E_STAY_OTHER_PAGE = "stay_other_page"

    //content：点击剧名/简介/分享按钮
    const val AD_CLICK_CARD_SOURCE = "card_source"

    //点击播放器任意位置
    const val AD_CLICK_FULL_SCREEN = "full_screen"

    //点击左侧按钮、播放器左下角广告
    const val AD_CLICK_BUTTON = "learn_more_button"

    //点击头像
    const val AD_CLICK_AVATAR = "avatar"

    //漫剧曝光打点开始
    const val AD_CLICK_MINI_CARD = "mini_card"
    //点击触发区域
    const val AD_CLICK_LARGE_CARD = "large_card"
    //漫剧曝光打点结束

    const val E_AD_REQUEST_ENGINE = "ad_request_engine"
    /**
     * Request, success and fail form a triple that shares the "ad_request_engine" stem.
     */
    const val E_AD_REQUEST_ENGINE_SUCCESS = "ad_request_engine_success"
    const val E_AD_REQUEST_ENGINE_FAIL = "ad_request_engine_fail"

    /**
     * The explicit String type changes nothing; a const val is a String either way.
     */
    const val E_AD_REQUEST: String = "ad_request"

    const val E_AD_INIT_DELAY_DURATION = "ad_init_delay_duration"

    //摇一摇上报开始
    const val E_AD_SHAKE_SHOW = "ad_shake_show"
    /**
     * This is a click-area value like the AD_CLICK_* constants above, kept here with the shake
     * events.
     */
    const val AD_CLICK_SHAKE_VIEW = "shake_view"
    const val E_AD_SHAKE = "ad_shake"

    const val E_VIDEO_PLAY = "video_play"
    /**
     * The "_auto" suffix marks the automatic variants of the play and over events.
     */
    const val E_VIDEO_PLAY_AUTO = "video_play_auto"
    const val E_VIDEO_OVER_AUTO = "video_over_auto"

    const val E_OPEN_NEWS_APP_ACTIVATE = "app_activate"
    const val E_APP_EVOKE = "app_evoke"

    /**
     * 漫剧模块
     */

    const val E_SKIT_AD_CHECK = "skit_ad_need_block"

    /**
     * This is a separate name from EVENT_UNLOCK_BEGIN and EVENT_UNLOCK_END ("t_unlock_*").
     * Changing one leaves the others unchanged.
     */
    const val E_DRAMA_UNLOCK = "unlock_skit"

    //点击剧名/简介等breif位置
    const val E_CLICK_CONTENT = "click_content"

    //服务端接口
    const val E_SERVICE_SIGN_AGREEMENT = "req_sign_agreement"            //签署协议
    /**
     * Every service request name starts with "req_". E_SERVICE_REQ_PAY_ORDERS reports the singular
     * "req_pay_order".
     */
    const val E_SERVICE_PAY_AGREEMENT = "req_pay_agreement"              //生成付款协议url
    const val E_SERVICE_REQ_COMBO = "req_combos"                         //套餐列表
    const val E_SERVICE_REQ_CATE_LIST = "req_cate_list"                  //分类列表
    const val E_SERVICE_REQ_VERIFY_DRAMA_PARAM = "req_verify_drama_param"//校验漫剧参数
    const val E_SERVICE_REQ_DRAMA_BY_CATE = "req_drama_by_cate"          //分类列表
    const val E_SERVICE_REQ_DRAMA_BY_REC = "req_drama_by_rec"            //推荐列表
    const val E_SERVICE_REQ_DRAMA_BY_HISTORY = "req_drama_by_history"    //从服务端返回的历史记录
    const val E_SERVICE_REQ_DRAMA_BY_ALL = "req_drama_by_all"            //所有剧的列表
    const val E_SERVICE_REQ_DRAMA_BY_SEARCH = "req_drama_by_search"      //搜索列表
    const val E_SERVICE_REQ_DRAMA_BY_IDS = "req_drama_by_ids"            //根据剧id获取剧信息列表
    /**
     * Member request name, with no trailing note, unlike its neighbors.
     */
    const val E_SERVICE_REQ_MEMBER = "req_member"
    const val E_SERVICE_REQ_EPISODES = "req_episodes"                    //某部剧的剧集列表
    const val E_SERVICE_REQ_PAY_DRAMA = "req_pay_drama"                  //付费剧集列表
    const val E_SERVICE_REQ_PAY_ORDERS = "req_pay_order"                  //获取订单情况
    const val E_SERVICE_REQ_CLEAR_DRAMA_HISTORY = "req_clear_drama_history"  //清理剧历史
    const val E_SERVICE_REQ_DRAMA_LIKE = "req_drama_like"  //喜欢的剧列表
    const val E_SERVICE_REQ_DRAMA_FAV = "req_drama_fav"  //收藏的剧列表
    const val E_SERVICE_REQ_FAV_LIST = "req_fav_list"  //用户收藏列表

    const val E_CLICK_PRIVATE_BUTTON = "click_private_button"            //点击侵犯内容申诉
    /**
     * These two values have unrelated prefixes even though both report page-level events.
     */
    const val E_NEWS_DETAIL_WHITE_SCREEN = "feed_doc_white_screen"      //文章详情页白屏上报事件

    //请求组件
    const val E_NET_FEED_START = "group_request"
    /**
     * The group request start, success and fail events share the "group_request" stem, like the ad
     * engine triple.
     */
    const val E_NET_FEED_RESULT_SUCCESS = "group_request_success"
    const val E_NET_FEED_RESULT_FAIL = "group_request_fail"

    //刷视频组件
    const val E_PULL_REFRESH = "category_refresh_pull"

    /**
     * White-screen events for comments, named to match the article white-screen event above.
     */
    const val E_COMMENT_WHITE_SCREEN = "comment_white_screen"   //评论白屏事件


    /**
     * Scene values, one per page or card, kept apart from event names.
     */
    object Params {
        const val SCENE_HOME_PAGE = "home_page"
        const val SCENE_DRAW_PAGE = "draw_page"
        const val SCENE_PLAY_PAGE = "play_page"
        const val SCENE_HISTORY_PAGE = "history_page"
        const val SCENE_SEARCH_PAGE = "search_page"
        const val SCENE_SKIT_CARD = "skit_card"
    }

    const val E_AD_ENDCARD_SHOW = "ad_endcard_show"
    /**
     * The end-card show and button click events share the "ad_endcard_" prefix with the replay,
     * refresh and slide-down events below.
     */
    const val E_AD_ENDCARD_BTN_CLICK = "ad_endcard_button_click"

    const val E_AD_ENDCARD_CLICK_REPLAY = "ad_endcard_replay"
    const val E_AD_ENDCARD_REFRESH = "ad_endcard_refresh"
    const val E_AD_ENDCARD_SLIDE_DOWN = "ad_endcard_slidedown"

    const val E_PRELOAD_SKIP = "preload_skip"
    /**
     * The two values share no prefix, so they must be matched individually.
     */
    const val E_PRESTRAIN_DELETE = "prestrain_delete"
}
