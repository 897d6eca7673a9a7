/*
 * Keeps app and ad flags in the private preferences file "share_data" through one lazily created
 * instance. Each call reopens the file through the static mContext, so mContext must be set before
 * any get or put.
 */
package com.by.zhangying.adhelper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 作用：SharedPreferences 存取，应用与广告共用。mContext 由 ADHelper 设置
 */
public class SharedPreUtils {

    public static Context mContext;
    private static SharedPreUtils instance;

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreUtils();
        }
        return instance;
    }

    private SharedPreferences getSp() {
        return mContext.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk later, so a get right after
     * this sees the new value.
     */
    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }
}
