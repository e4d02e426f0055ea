package com.news.nexafeed.utils;

import java.util.Random;

public class RewardScoreUtils {

    /*
     * 生成[from，to)之间的随机数
     * @param from 起始值，包含
     * @param to 结束值，不包含
     */
    public static int getRandomScore(int from, int to) {

        Random rand = new Random();
        // Requires to > from, or nextInt throws. For example, (10, 20) gives 10 to 19.
        return rand.nextInt(to - from) + from;
    }
}
