package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

/**
 * Concrete class, so it can be instantiated directly; onItemClick does nothing until overridden.
 */
public class IDJXDramaHomeListener extends IDJXBaseListener {

    /**
     * feed， hot，history
     */
    public static String MODULE_FEED = "feed";
    public static String MODULE_HOT = "hot";
    public static String MODULE_HISTORY = "history";

    /**
     * Drama 被点击
     *
     * @param drama 剧场
     * @param map   附加信息(Map)
     */
    public void onItemClick(DJXDrama drama, Map<String, Object> map) {
    }
}
