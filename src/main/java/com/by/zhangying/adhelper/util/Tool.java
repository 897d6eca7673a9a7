/*
 * Gives random integers from one shared Random, with both bounds included.
 */
package com.by.zhangying.adhelper.util;

import java.util.Random;

public class Tool {

    private static final Random random = new Random();

    /**
     * min 到 max 之间的随机整数，包含两端
     */
    public static int createRandomNum(int min, int max) {
        // With min 2 and max 4, nextInt(3) yields 0..2, so the result is 2..4.
        return min + random.nextInt(max - min + 1);
    }
}
