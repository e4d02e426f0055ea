/*
 * Enum of twelve layout constants plus resolve, which picks one from a video mode, a
 * width-to-height marker and a style number.
 */
package com.norvabex.sspsdk.model;

/**
 * reward_layout_type.
 */
public enum RewardLayoutType {
    QY_REWARD_PORTRAIT_IN_PORTRAIT(1),

    QY_REWARD_LANDSCAPE_IN_PORTRAIT(2),

    QY_REWARD_LANDSCAPE_IN_LANDSCAPE(3),

    QY_REWARD_PORTRAIT_IN_LANDSCAPE(4),

    QY_REWARD_LANDSCAPE_IN_PORTRAIT_BIG_CARD(5),

    QY_REWARD_PORTRAIT_IN_PORTRAIT_BIG_CARD(6),

    QY_REWARD_LANDSCAPE_IN_LANDSCAPE_BIG_CARD(7),

    QY_REWARD_PORTRAIT_IN_LANDSCAPE_BIG_CARD(8),

    QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN(9),

    QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN(10),

    QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD(11),

    QY_REWARD_LANDSCAPE_IN_PORTRAIT_ACTION_CARD(12);

    /**
     * The constructor discards its argument, so the listed numbers are not stored and no getter
     * returns them.
     */
    RewardLayoutType(int i) {

    }

    /**
     * 根据视频模式、宽高比与样式选择布局类型。
     */
    public static RewardLayoutType resolve(int videoMode, int width2Height, int rewardStyle) {
        // videoMode 1 selects the IN_PORTRAIT family with four style branches; any other mode uses
        // IN_LANDSCAPE. width2Height 2 picks the PORTRAIT variant, any other value LANDSCAPE; e.g.
        // resolve(1, 2, 3) gives QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD.
        if (videoMode == 1) {
            if (rewardStyle == 1) {
                return width2Height == 2 ? RewardLayoutType.QY_REWARD_PORTRAIT_IN_PORTRAIT_BIG_CARD : RewardLayoutType.QY_REWARD_LANDSCAPE_IN_PORTRAIT_BIG_CARD;
            } else if (rewardStyle == 2) {
                return width2Height == 2 ? RewardLayoutType.QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN : RewardLayoutType.QY_REWARD_LANDSCAPE_IN_PORTRAIT_AUTO_OPEN;
            } else if (rewardStyle == 3) {
                return width2Height == 2 ? RewardLayoutType.QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD : RewardLayoutType.QY_REWARD_LANDSCAPE_IN_PORTRAIT_ACTION_CARD;
            } else {
                // Styles other than 1, 2 and 3, including 0, fall to the plain layouts.
                return width2Height == 2 ? RewardLayoutType.QY_REWARD_PORTRAIT_IN_PORTRAIT : RewardLayoutType.QY_REWARD_LANDSCAPE_IN_PORTRAIT;
            }
        } else {
            // Only style 1 is distinguished here, so resolve(0, 1, 2) gives
            // QY_REWARD_LANDSCAPE_IN_LANDSCAPE.
            if (rewardStyle == 1) {
                return width2Height == 2 ? RewardLayoutType.QY_REWARD_PORTRAIT_IN_LANDSCAPE_BIG_CARD : RewardLayoutType.QY_REWARD_LANDSCAPE_IN_LANDSCAPE_BIG_CARD;
            } else {
                return width2Height == 2 ? RewardLayoutType.QY_REWARD_PORTRAIT_IN_LANDSCAPE : RewardLayoutType.QY_REWARD_LANDSCAPE_IN_LANDSCAPE;
            }
        }
    }
}
