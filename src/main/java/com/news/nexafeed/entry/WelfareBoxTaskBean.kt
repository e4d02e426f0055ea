package com.news.nexafeed.entry

//福利任务
data class WelfareBoxTaskBean(
    var rule_id: Int? = null,//任务ID
    var max_reward_coins: Int = 0,//随机最大值
    var min_reward_coins: Int = 0,//随机最小值
    var is_random_reward: Int = 0,//是否是随机奖励
    var reward_coins_static: Int = 0,//固定值
    var completed_count: Int = 0,//完成数量
    var max_count: Int = 0,//最大数量
    var remain_time: Long = 0,//倒计时
    var reward: String?,//奖励说明
    var task_lists: ArrayList<ReadTimeBean>?,
    var reward_info: ArrayList<ConfigBean.RewardConditionsDescriptionBean>?
)
