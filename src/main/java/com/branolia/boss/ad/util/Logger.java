/*
 * Writes debug output at error level through Log.e, and only while isDebug is true.
 */
package com.branolia.boss.ad.util;

import android.util.Log;

/**
 * 作用：日志工具类
 */

public class Logger {


    private static boolean isDebug = true;

    public static void outPut(String key, String value) {
        if (isDebug) {
            Log.e(key, value);
        }
    }
}
